// Stand-in for kotlin.collections mapOf(vararg pairs) under its R8 name k2.o_2.P; hands on to kotlin-stdlib.
package k2;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class o_2 {
    private o_2() {}

    @SuppressWarnings("unchecked")
    public static Map<Object, Object> P(j2.b_2... pairs) {
        Pair<Object, Object>[] items = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            items[i] = pairs[i].pair;
        }
        return MapsKt.mapOf(items);
    }
}
