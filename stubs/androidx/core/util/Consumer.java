// Stand-in for androidx.core's Consumer (the app's minSdk 21 has no java.util.function): takes one value.
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
