// Stand-in for Guava's Ints.asList (R8 name N2.a_2.s) for the one int its callers pass.
package N2;

import java.util.Collections;
import java.util.List;

public final class a_2 {
    private a_2() {}

    public static List<Integer> s(int value) {
        return Collections.singletonList(value);
    }
}
