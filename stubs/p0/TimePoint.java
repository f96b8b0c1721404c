// Stand-in for media3's SeekPoint: a time and its byte position.
package p0;

public class TimePoint {
    public final long time;
    public final long position;

    public TimePoint(long time, long position) {
        this.time = time;
        this.position = position;
    }
}
