// Stand-in for a library's mutable reference (one value, possibly cleared); refs.Holder is the same thing.
package app.holder;

public class Holder {
    public Object value;

    public Holder(Object value) {
        this.value = value;
    }
}
