// Stand-in for a Kotlin string-concatenation helper (util.HashUtilsKt.contentType): prefix followed by the value.
package util;

public final class HashUtilsKt {
    private HashUtilsKt() {}

    public static String contentType(String prefix, String value) {
        return prefix + value;
    }
}
