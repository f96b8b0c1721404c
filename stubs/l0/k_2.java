// Stand-in for the media library's TrackSelectionParameters (R8 name l0.k_2): an immutable copy of what the builder holds.
package l0;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class k_2 {
    public final int a;
    public final int b;
    public final int d;
    public final boolean textDisabled;
    public final Map<R.T_2, R.U_2> overrides;

    public k_2(j_2 builder) {
        a = builder.a;
        b = builder.b;
        d = builder.d;
        textDisabled = builder.textDisabled;
        overrides = Collections.unmodifiableMap(new LinkedHashMap<>(builder.overrides));
    }
}
