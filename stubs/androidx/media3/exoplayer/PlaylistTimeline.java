// Stand-in for the media library's PlaylistTimeline: one child timeline per playlist entry.
package androidx.media3.exoplayer;

import androidx.media3.common.Timeline;

public final class PlaylistTimeline extends Timeline {
    public final Timeline[] timelines;

    public PlaylistTimeline(Timeline... timelines) {
        this.timelines = timelines;
    }

    @Override
    public boolean isEmpty() {
        for (Timeline t : timelines) if (!t.isEmpty()) return false;
        return true;
    }
}
