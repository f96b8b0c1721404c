// Stand-in for the media library's Format: label, language, sample mime type, channel count and video height.
package androidx.media3.common;

public final class Format {
    public final String label;
    public final String language;
    public final String sampleMimeType;
    public final int channelCount;
    public final int height;

    /**
     * The library builds Format only through Format.Builder; this constructor sets the five fields
     * directly.
     */
    public Format(String label, String language, String sampleMimeType, int channelCount, int height) {
        this.label = label;
        this.language = language;
        this.sampleMimeType = sampleMimeType;
        this.channelCount = channelCount;
        this.height = height;
    }
}
