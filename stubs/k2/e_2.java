// Stand-in for kotlin.collections listOf(vararg) under its R8 name k2.e_2.N; hands on to kotlin-stdlib.
package k2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class e_2 {
    private e_2() {}

    public static <T> List<T> N(T[] items) {
        return CollectionsKt.listOf(items);
    }
}
