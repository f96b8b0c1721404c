// Stand-in for kotlin.jvm.functions.Function2 under its R8 name t2.p_2; h(a, b) is invoke(a, b).
package t2;

import kotlin.jvm.functions.Function2;

public interface p_2 extends Function2<Object, Object, Object> {
    Object h(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return h(first, second);
    }
}
