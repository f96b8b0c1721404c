// Stand-in for the media library's TrackSelectionParameters.Builder (R8 name l0.j_2): a/b/d = max video width/height/bitrate, g = text disabled, d(o) = override for o's track type, a(type) = clear that type's overrides.
package l0;

import java.util.LinkedHashMap;
import java.util.Map;

public final class j_2 {
    public int a = Integer.MAX_VALUE;
    public int b = Integer.MAX_VALUE;
    public int d = Integer.MAX_VALUE;
    public boolean textDisabled;
    public final Map<R.T_2, R.U_2> overrides = new LinkedHashMap<>();

    public j_2(k_2 from) {
        if (from == null) return;
        a = from.a;
        b = from.b;
        d = from.d;
        textDisabled = from.textDisabled;
        overrides.putAll(from.overrides);
    }

    public void a(int trackType) {
        overrides.values().removeIf(o -> o.group.c == trackType);
    }

    public void d(R.U_2 override) {
        a(override.group.c);
        overrides.put(override.group, override);
    }

    public void g(boolean disabled) {
        textDisabled = disabled;
    }
}
