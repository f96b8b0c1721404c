// Stand-in for the media library's SeekPoint: a time and its byte position.
package androidx.media3.extractor;

public class SeekPoint {
    public final long timeUs;
    public final long position;

    public SeekPoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}
