// Stand-in for the media library's TrackSelectionOverride (R8 name R.U_2): a group and the chosen track indices.
package R;

import java.util.List;

public final class U_2 {
    public final T_2 group;
    public final List trackIndices;

    public U_2(T_2 group, List trackIndices) {
        this.group = group;
        this.trackIndices = trackIndices;
    }
}
