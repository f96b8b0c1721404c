// Stand-in for the media library's ProgressiveMediaSource.Factory (R8 name i0.O_2): holds its data source and extractors factories; loads nothing.
package i0;

public final class O_2 implements D_2 {
    public final Object dataSourceFactory;
    public final Object extractorsFactory;

    public O_2(Object dataSourceFactory, Object extractorsFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }
}
