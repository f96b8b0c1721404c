// Stand-in for kotlin.Pair under its R8 name j2.b_2; kotlin.Pair is final, so this holds one and hands it on.
package j2;

import kotlin.Pair;

public final class b_2 {
    public final Pair<Object, Object> pair;

    public b_2(Object first, Object second) {
        this.pair = new Pair<>(first, second);
    }
}
