// Stand-in for a library's mutable reference: the same as app.holder.Holder, so one instance serves both names.
package refs;

public class Holder extends app.holder.Holder {
    public Holder(Object value) {
        super(value);
    }
}
