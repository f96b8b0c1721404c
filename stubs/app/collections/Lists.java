// Stand-in for kotlin.collections listOf(vararg) under the name app.collections.Lists; hands on to kotlin-stdlib.
package app.collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Lists {
    private Lists() {}

    public static List<Object> listOf(Object... items) {
        return CollectionsKt.listOf(items);
    }
}
