// Stand-in for the media library's CueGroup under its readable name: the cues shown at one time (concrete class T.c_2).
package app.subtitle;

import java.util.List;

public abstract class CueGroup {
    public final List<Cue> cues;

    protected CueGroup(List<Cue> cues) {
        this.cues = cues;
    }
}
