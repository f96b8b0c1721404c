// Stand-in for kotlin.jvm.functions.Function0 under its R8 name t2.a_2; c() is invoke().
package t2;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0<Object> {
    Object c();

    @Override
    default Object invoke() {
        return c();
    }
}
