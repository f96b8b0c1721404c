// Stand-in for kotlin.collections.EmptyList under its R8 name k2.l_2: l is the one empty, read-only java.util.List.
package k2;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class l_2 extends AbstractList<Object> implements RandomAccess {
    public static final l_2 l = new l_2();

    private l_2() {}

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
