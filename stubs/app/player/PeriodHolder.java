// Stand-in for the media library's playlist holder: the timeline of one playlist entry.
package app.player;

public final class PeriodHolder {
    public app.media.TimelineData timeline;
}
