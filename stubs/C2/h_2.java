// Stand-in for kotlin.text isBlank under its R8 name C2.h_2.R; hands on to kotlin-stdlib.
package C2;

import kotlin.text.StringsKt;

public final class h_2 {
    private h_2() {}

    public static boolean R(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
