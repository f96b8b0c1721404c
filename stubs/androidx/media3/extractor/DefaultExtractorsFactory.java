// Stand-in for the media library's DefaultExtractorsFactory: whether constant-bitrate seeking is enabled; it makes no
// extractors.
package androidx.media3.extractor;

public class DefaultExtractorsFactory {
    public boolean constantBitrateSeekingEnabled;
}
