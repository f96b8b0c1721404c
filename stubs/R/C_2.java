// Stand-in for the media library's MediaMetadata (R8 name R.C_2); y is the empty one.
package R;

public final class C_2 {
    public static final C_2 y = new C_2();
}
