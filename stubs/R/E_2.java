// Stand-in for a media library listener callback argument (media metadata) (R8 name R.E_2): a type only.
package R;

public final class E_2 {
}
