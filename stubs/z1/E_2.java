// Stand-in for Guava's UnmodifiableListIterator (R8 name z1.E_2): a ListIterator that refuses changes.
package z1;

import java.util.ListIterator;

public abstract class E_2<E> implements ListIterator<E> {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }
}
