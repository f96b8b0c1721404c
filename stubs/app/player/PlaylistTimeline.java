// Stand-in for the media library's PlaylistTimeline: one child timeline per playlist entry.
package app.player;

import app.media.TimelineData;

public final class PlaylistTimeline extends TimelineData {
    public final TimelineData[] timelines;

    public PlaylistTimeline(TimelineData... timelines) {
        this.timelines = timelines;
    }

    @Override
    public boolean isEmpty() {
        for (TimelineData t : timelines) if (!t.isEmpty()) return false;
        return true;
    }
}
