// Stand-in for the media library's DefaultMediaSourceFactory: holds its data source factory; loads nothing.
package androidx.media3.exoplayer.source;

public final class DefaultMediaSourceFactory implements MediaSource.Factory {
    public final Object dataSourceFactory;

    public DefaultMediaSourceFactory(Object dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }
}
