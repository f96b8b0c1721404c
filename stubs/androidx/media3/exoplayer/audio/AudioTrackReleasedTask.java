// Stand-in for the media library's audio-track-released event task: on the dispatcher's thread, tells the player's
// analytics (event 1032).
package androidx.media3.exoplayer.audio;

import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.analytics.EventAction;

public final class AudioTrackReleasedTask implements Runnable {
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final AudioSink.AudioTrackConfig config;
    public final int kind;

    public AudioTrackReleasedTask(AudioRendererEventListener.EventDispatcher dispatcher, AudioSink.AudioTrackConfig config, int kind) {
        this.dispatcher = dispatcher;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only the player's ComponentListener is served here; in the library any listener is told
        // through onAudioTrackReleased.
        if (dispatcher.listener instanceof ExoPlayerImpl.ComponentListener) {
            DefaultAnalyticsCollector collector = ((ExoPlayerImpl.ComponentListener) dispatcher.listener).player.analyticsCollector;
            collector.sendEvent(collector.generateReadingMediaPeriodEventTime(), AnalyticsListener.EVENT_AUDIO_TRACK_RELEASED,
                    new EventAction(kind));
        }
    }
}
