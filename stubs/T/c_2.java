// Stand-in for the media library's CueGroup (R8 name T.c_2): the concrete class behind app.subtitle.CueGroup.
package T;

import java.util.List;

public final class c_2 extends app.subtitle.CueGroup {
    public c_2(List<app.subtitle.Cue> cues) {
        super(cues);
    }
}
