// Stand-in for the media library's Player.Commands, a listener callback argument (R8 name R.I_2): a type only.
package R;

public final class I_2 {
}
