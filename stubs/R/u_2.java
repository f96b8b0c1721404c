// Stand-in for the media library's MediaItem.LiveConfiguration.Builder (R8 name R.u_2): defaults only.
package R;

public final class u_2 {
}
