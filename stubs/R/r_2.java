// Stand-in for the media library's MediaItem.ClippingConfiguration.Builder (R8 name R.r_2): no clipping.
package R;

public final class r_2 {
}
