// Stand-in for Guava's ImmutableList (R8 name z1.Y_2): a read-only copy; p is the empty list.
package z1;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Collections;
import java.util.RandomAccess;

public final class Y_2<E> extends AbstractList<E> implements RandomAccess {
    public static final Y_2<Object> p = new Y_2<>(Collections.emptyList());

    private final Object[] items;

    public Y_2(Collection<? extends E> items) {
        this.items = items.toArray();
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public E_2<E> listIterator(int index) {
        if (index < 0 || index > items.length) throw new IndexOutOfBoundsException("index " + index);
        return new G_2<>(items, index);
    }
}
