// Stand-in for the media library's DrmSessionManager (R8 name b0.g_2): only the DRM-free one exists.
package b0;

public final class g_2 {
    public static final g_2 NONE = new g_2();
}
