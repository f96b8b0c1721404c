// Stand-in for the media library's CueGroup: the cues shown at one time.
package androidx.media3.common.text;

import java.util.List;

public final class CueGroup {
    public final List<Cue> cues;

    /**
     * No presentation time is taken and the list is not copied, unlike the library's.
     */
    public CueGroup(List<Cue> cues) {
        this.cues = cues;
    }
}
