// Stand-in for the media library's AnalyticsListener: the event ids the code names.
package androidx.media3.exoplayer.analytics;

public interface AnalyticsListener {
    int EVENT_AUDIO_INPUT_FORMAT_CHANGED = 1009;
    int EVENT_AUDIO_DISABLED = 1013;
    int EVENT_VIDEO_INPUT_FORMAT_CHANGED = 1017;
    int EVENT_AUDIO_TRACK_RELEASED = 1032;
}
