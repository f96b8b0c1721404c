/*
 * Checks that OffsetSeekMap adds the start offset of StartOffsetExtractorOutput to the byte
 * positions of the upstream seek points. The seek times must come through unchanged.
 */
package app.seek;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;
import androidx.media3.extractor.jpeg.StartOffsetExtractorOutput;

public class OffsetSeekMapTest {
    @Test
    public void seekPointsShiftedByStartOffset() {
        SeekMap upstream = new SeekMap() {
            @Override public long getDurationUs() { return 0; }
            @Override public boolean isSeekable() { return true; }
            @Override public SeekPoints getSeekPoints(long t) {
                return new SeekPoints(new SeekPoint(t, 1000), new SeekPoint(t + 10, 2000));
            }
        };
        // For t = 40 the upstream map returns points at time 40 and 50 with positions 1000 and
        // 2000. With an offset of 500, the expected positions are 1500 and 2500.
        SeekMap.SeekPoints points = new OffsetSeekMap(new StartOffsetExtractorOutput(500), upstream, upstream).getSeekPoints(40);
        assertEquals(40, points.first.timeUs);
        assertEquals(1500, points.first.position);
        assertEquals(50, points.second.timeUs);
        assertEquals(2500, points.second.position);
    }
}
