// Stand-in for the media library's Tracks (R8 name R.Z_2): a = the track groups.
package R;

import java.util.List;

import com.google.common.collect.ImmutableList;

public final class Z_2 {
    public final ImmutableList a;

    public Z_2(List<Y_2> groups) {
        this.a = ImmutableList.copyOf(groups);
    }
}
