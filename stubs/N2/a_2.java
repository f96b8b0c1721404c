// Stand-in for Guava's Ints.asList (R8 name N2.a_2.s): hands on to Guava's own.
package N2;

import com.google.common.primitives.Ints;

import java.util.List;

public final class a_2 {
    private a_2() {}

    public static List<Integer> s(int value) {
        return Ints.asList(value);
    }
}
