// Stand-in for the media library's progressive extractor factory lambda that ProgressiveMediaSource is built with:
// holds the extractors factory it hands on.
package androidx.media3.exoplayer.source;

public final class ExtractorsFactorySupplier {
    public final Object extractorsFactory;

    public ExtractorsFactorySupplier(Object extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
    }
}
