// Stand-in for the media library's StartOffsetExtractorOutput: the byte offset the extracted stream starts at.
package androidx.media3.extractor.jpeg;

public class StartOffsetExtractorOutput {
    public final long startOffset;

    public StartOffsetExtractorOutput(long startOffset) {
        this.startOffset = startOffset;
    }
}
