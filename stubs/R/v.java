// Stand-in for the media library's MediaItem.LiveConfiguration (R8 name R.v), built from R.u_2.
package R;

public final class v {
    public final u_2 builder;

    public v(u_2 builder) {
        this.builder = builder;
    }
}
