// Stand-in for Guava's array-backed list iterator (R8 name z1.G_2); m is the empty one.
package z1;

import java.util.NoSuchElementException;

public final class G_2<E> extends E_2<E> {
    public static final G_2<Object> m = new G_2<>(new Object[0], 0);

    private final Object[] items;
    private int index;

    G_2(Object[] items, int index) {
        this.items = items;
        this.index = index;
    }

    @Override
    public boolean hasNext() {
        return index < items.length;
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E next() {
        if (!hasNext()) throw new NoSuchElementException();
        return (E) items[index++];
    }

    @SuppressWarnings("unchecked")
    @Override
    public E previous() {
        if (!hasPrevious()) throw new NoSuchElementException();
        return (E) items[--index];
    }

    @Override
    public int nextIndex() {
        return index;
    }

    @Override
    public int previousIndex() {
        return index - 1;
    }
}
