// Stand-in for media3's SeekMap: the seek points around a time.
package p0;

public interface Timeline {
    TimePointPair getShiftedPoints(long timeUs);
}
