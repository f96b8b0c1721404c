// Stand-in for the media library's Tracks (R8 name R.Z_2): a = the track groups.
package R;

import java.util.List;

public final class Z_2 {
    public final z1.Y_2 a;

    public Z_2(List<Y_2> groups) {
        this.a = new z1.Y_2<>(groups);
    }
}
