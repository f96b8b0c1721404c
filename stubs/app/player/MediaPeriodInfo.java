// Stand-in for the media library's PlaybackInfo: the timeline, the playing period and its requested and current positions (µs).
package app.player;

public final class MediaPeriodInfo {
    public final app.media.TimelineData timeline;
    public final app.source.MediaPeriodId periodId;
    public final long requestedPositionUs;
    public final long positionUs;

    public MediaPeriodInfo(app.media.TimelineData timeline, app.source.MediaPeriodId periodId, long requestedPositionUs,
            long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.positionUs = positionUs;
    }
}
