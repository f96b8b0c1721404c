package app.seek;

import a0.OffsetConfig;

import p0.ForwardingTimeline;
import p0.TimePoint;
import p0.TimePointPair;
import p0.Timeline;

/**
 * Exposes the upstream timeline's points with config.startOffset added to each position; the
 * timeline passed to super is a separate object from upstream.
 */
public final class OffsetTimeline extends ForwardingTimeline {
    public final OffsetConfig config;
    public final Timeline upstream;

    public OffsetTimeline(OffsetConfig config, Timeline tl, Timeline upstream) {
        super(tl);
        this.config = config;
        this.upstream = upstream;
    }

    // Returns the upstream points with the configured start offset added to each position.
    @Override
    public final TimePointPair getShiftedPoints(long offset) {
        TimePointPair up = this.upstream.getShiftedPoints(offset);
        TimePoint a = up.first;
        long a_loc = a.time;
        // Only the position moves and time stays as upstream reports it. For example, position
        // 1000 with startOffset 500 gives 1500. The long addition wraps silently on overflow.
        long a_off = a.position + this.config.startOffset;
        TimePoint a1 = new TimePoint(a_loc, a_off);
        TimePoint b = up.second;
        long b_loc = b.time;
        long b_off = b.position + this.config.startOffset;
        TimePoint b1 = new TimePoint(b_loc, b_off);
        return new TimePointPair(a1, b1);
    }
}
