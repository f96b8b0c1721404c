// Stand-in for media3's ForwardingSeekMap: answers from the wrapped seek map.
package p0;

public class ForwardingTimeline implements Timeline {
    public final Timeline wrapped;

    public ForwardingTimeline(Timeline wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public TimePointPair getShiftedPoints(long timeUs) {
        return wrapped.getShiftedPoints(timeUs);
    }
}
