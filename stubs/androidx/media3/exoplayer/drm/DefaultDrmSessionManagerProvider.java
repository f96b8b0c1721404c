// Stand-in for the media library's DefaultDrmSessionManagerProvider: get(item) gives the DRM-free session manager.
package androidx.media3.exoplayer.drm;

import androidx.media3.common.MediaItem;

public final class DefaultDrmSessionManagerProvider {
    public DrmSessionManager get(MediaItem mediaItem) {
        // Always DRM_UNSUPPORTED, unlike the library, which builds a manager for DRM items.
        return DrmSessionManager.DRM_UNSUPPORTED;
    }
}
