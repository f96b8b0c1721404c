// Stand-in for the media library's AudioCapabilities (R8 name a0.e_2); c is the default one.
package a0;

public final class e_2 {
    public static final e_2 c = new e_2();
}
