// Stand-in for kotlin.collections getOrNull(List, int) under its R8 name k2.d.P; hands on to kotlin-stdlib.
package k2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class d {
    private d() {}

    public static <T> T P(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }
}
