// Stand-in for media3's StartOffsetExtractorOutput: the byte offset the extracted stream starts at.
package a0;

public class OffsetConfig {
    public final long startOffset;

    public OffsetConfig(long startOffset) {
        this.startOffset = startOffset;
    }
}
