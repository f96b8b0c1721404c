// Stand-in for Guava's UnmodifiableListIterator (R8 name z1.E_2): Guava's own class, which refuses changes.
package z1;

public abstract class E_2<E> extends com.google.common.collect.UnmodifiableListIterator<E> {
}
