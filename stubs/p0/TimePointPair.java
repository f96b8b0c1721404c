// Stand-in for media3's SeekMap.SeekPoints: the seek points before and after a time.
package p0;

public class TimePointPair {
    public final TimePoint first;
    public final TimePoint second;

    public TimePointPair(TimePoint first, TimePoint second) {
        this.first = first;
        this.second = second;
    }
}
