// Stand-in for the media library's MediaItem.RequestMetadata (R8 name R.x_2); a is the empty one.
package R;

public final class x_2 {
    public static final x_2 a = new x_2();
}
