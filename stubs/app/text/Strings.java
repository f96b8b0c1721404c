// Stand-in for kotlin.text trim(CharSequence) under the name app.text.Strings; hands on to kotlin-stdlib.
package app.text;

import kotlin.text.StringsKt;

public final class Strings {
    private Strings() {}

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
