/*
 * Answers seek queries from upstream, while every other SeekMap call goes to the map handed to
 * super, as ForwardingSeekMap forwards them. The two maps can differ, so the duration and
 * seekability callers see need not match the points returned. getSeekPoints rebuilds both points
 * of upstream's pair with config.startOffset added to their byte positions. The offset is read
 * anew on every query.
 */
package app.seek;

import androidx.media3.extractor.ForwardingSeekMap;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;
import androidx.media3.extractor.jpeg.StartOffsetExtractorOutput;

/**
 * Exposes the upstream seek map's points with config.startOffset added to each position; the
 * seek map passed to super is a separate object from upstream.
 */
public final class OffsetSeekMap extends ForwardingSeekMap {
    public final StartOffsetExtractorOutput config;
    public final SeekMap upstream;

    public OffsetSeekMap(StartOffsetExtractorOutput config, SeekMap seekMap, SeekMap upstream) {
        super(seekMap);
        this.config = config;
        this.upstream = upstream;
    }

    // Returns the upstream points with the configured start offset added to each position.
    @Override
    public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // When upstream reports a single point, first and second are the same object, and both
        // copies get the same shift.
        SeekMap.SeekPoints seekPoints = this.upstream.getSeekPoints(timeUs);
        SeekPoint first = seekPoints.first;
        // Only the position moves and time stays as upstream reports it. For example, position
        // 1000 with startOffset 500 gives 1500. The long addition wraps silently on overflow.
        SeekPoint shiftedFirst = new SeekPoint(first.timeUs, first.position + this.config.startOffset);
        SeekPoint second = seekPoints.second;
        SeekPoint shiftedSecond = new SeekPoint(second.timeUs, second.position + this.config.startOffset);
        // A fresh pair is always returned, and the upstream pair is left as it was.
        return new SeekMap.SeekPoints(shiftedFirst, shiftedSecond);
    }
}
