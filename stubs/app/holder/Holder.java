// Stand-in for a library's mutable reference: one value, possibly cleared.
package app.holder;

public class Holder {
    public Object value;

    public Holder(Object value) {
        this.value = value;
    }
}
