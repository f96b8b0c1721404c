// Stand-in for the media library's DefaultDrmSessionManagerProvider (R8 name J1.v): u(item) gives the DRM-free session manager.
package J1;

public final class v {
    public final int kind;

    public v(int kind) {
        this.kind = kind;
    }

    public b0.g_2 u(R.z_2 mediaItem) {
        return b0.g_2.NONE;
    }
}
