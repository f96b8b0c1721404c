// Stand-in for the media library's DrmSessionManager: only the DRM-free one exists.
package androidx.media3.exoplayer.drm;

public final class DrmSessionManager {
    public static final DrmSessionManager DRM_UNSUPPORTED = new DrmSessionManager();
}
