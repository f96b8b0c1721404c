// Stand-in for kotlin.Unit under its R8 name j2.g_2; a is kotlin-stdlib's Unit.INSTANCE.
package j2;

import kotlin.Unit;

public final class g_2 {
    public static final Unit a = Unit.INSTANCE;

    private g_2() {}
}
