package app.seek;

import static org.junit.Assert.assertEquals;

import a0.OffsetConfig;
import org.junit.Test;
import p0.TimePoint;
import p0.TimePointPair;
import p0.Timeline;

public class OffsetTimelineTest {
    @Test
    public void seekPointsShiftedByStartOffset() {
        Timeline upstream = t -> new TimePointPair(new TimePoint(t, 1000), new TimePoint(t + 10, 2000));
        TimePointPair points = new OffsetTimeline(new OffsetConfig(500), upstream, upstream).getShiftedPoints(40);
        assertEquals(40, points.first.time);
        assertEquals(1500, points.first.position);
        assertEquals(50, points.second.time);
        assertEquals(2500, points.second.position);
    }
}
