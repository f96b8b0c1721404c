// Stand-in for the media library's MediaItem.ClippingProperties (R8 name R.t_2), built from R.r_2.
package R;

public final class t_2 {
    public final r_2 builder;

    public t_2(r_2 builder) {
        this.builder = builder;
    }
}
