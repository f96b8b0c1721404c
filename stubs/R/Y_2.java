// Stand-in for the media library's Tracks.Group (R8 name R.Y_2): a = length, b = group, e = selected flags, a(i) = format.
package R;

public final class Y_2 {
    public final int a;
    public final T_2 b;
    public final boolean[] e;

    public Y_2(T_2 group, boolean[] selected) {
        this.a = group.formats.length;
        this.b = group;
        this.e = selected;
    }

    public p_2 a(int index) {
        return b.formats[index];
    }
}
