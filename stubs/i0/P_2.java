// Stand-in for the media library's ProgressiveMediaSource (R8 name i0.P_2): the media item and the parts it would load with; loads nothing.
package i0;

public final class P_2 {
    public final R.z_2 mediaItem;
    public final Object dataSourceFactory;
    public final J0.l_2 extractorsFactory;
    public final b0.g_2 drmSessionManager;
    public final Object loadErrorHandlingPolicy;
    public final int continueLoadingCheckIntervalBytes;

    public P_2(R.z_2 mediaItem, Object dataSourceFactory, J0.l_2 extractorsFactory, b0.g_2 drmSessionManager,
            Object loadErrorHandlingPolicy, int continueLoadingCheckIntervalBytes) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
    }
}
