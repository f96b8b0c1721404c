// Stand-in for an R8 string-concatenation outline (f2.d.c): text followed by the number.
package f2;

public final class d {
    private d() {}

    public static String c(String text, int number) {
        return text + number;
    }
}
