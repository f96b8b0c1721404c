// Stand-in for a media library listener callback argument (playlist metadata) (R8 name R.J_2): a type only.
package R;

public final class J_2 {
}
