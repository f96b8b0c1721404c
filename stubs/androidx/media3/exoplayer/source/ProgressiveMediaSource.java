// Stand-in for the media library's ProgressiveMediaSource: the media item and the parts it would load with; its Factory
// holds its data source and extractors factories. Loads nothing.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DrmSessionManager;

public final class ProgressiveMediaSource implements MediaSource {
    public final MediaItem mediaItem;
    public final Object dataSourceFactory;
    public final ExtractorsFactorySupplier extractorsFactory;
    public final DrmSessionManager drmSessionManager;
    public final Object loadErrorHandlingPolicy;
    public final int continueLoadingCheckIntervalBytes;

    /**
     * Public here; the library's is private and only reached through its Factory.
     */
    public ProgressiveMediaSource(MediaItem mediaItem, Object dataSourceFactory, ExtractorsFactorySupplier extractorsFactory,
            DrmSessionManager drmSessionManager, Object loadErrorHandlingPolicy, int continueLoadingCheckIntervalBytes) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
    }

    public static final class Factory implements MediaSource.Factory {
        public final Object dataSourceFactory;
        public final Object extractorsFactory;

        /**
         * Keeps the extractors factory unwrapped; the library's Factory wraps it in a lambda.
         */
        public Factory(Object dataSourceFactory, Object extractorsFactory) {
            this.dataSourceFactory = dataSourceFactory;
            this.extractorsFactory = extractorsFactory;
        }
    }
}
