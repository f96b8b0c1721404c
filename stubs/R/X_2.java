// Stand-in for the media library's PlaybackParameters, a listener callback argument (R8 name R.X_2): a type only.
package R;

public final class X_2 {
}
