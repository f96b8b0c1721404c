/*
 * Robolectric tests of TaskRunnable, one or more kinds per case. Each case builds the kind's two
 * arguments directly and checks the visible effect: player state and listener calls for playback
 * info (3), message delivery (4), seek map arrival (12), renderer events (6, 7, 13, 8), small
 * hand-offs (2, 15, 9, 10), a channel message (11) and a delayed step (5).
 */
package app.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.*;
import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer;
import androidx.media3.exoplayer.*;
import androidx.media3.exoplayer.audio.*;
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker.MediaPlaylistBundle;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaPeriod;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.metadata.icy.IcyHeaders;
import app.stream.*;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;
import io.flutter.plugins.webviewflutter.JavaScriptChannelProxyApi;
import io.flutter.plugins.webviewflutter.ProxyApiRegistrar;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
   /**
    * Each update built here carries one operation ack, so applying it lowers the player's pending
    * ack count by one.
    */
   private static ExoPlayerImplInternal.PlaybackInfoUpdate update(PlaybackInfo info) {
      ExoPlayerImplInternal.PlaybackInfoUpdate update = new ExoPlayerImplInternal.PlaybackInfoUpdate(info);
      update.operationAcks = 1;
      return update;
   }

   @Test
   public void playbackInfoAppliedOnceAcksReachZeroAtRequestedPlusOffset() {
      ExoPlayerImpl player = new ExoPlayerImpl();
      List<Long> moves = new ArrayList<>();
      player.listeners.add(new Player.Listener() {
         @Override public void onPositionDiscontinuity(int reason, Player.PositionInfo from, Player.PositionInfo to) {
            moves.add(reason * 1_000_000L + to.positionMs);
         }
      });
      // With two pending acks, the first update leaves one outstanding, so nothing is reported
      // yet; the second update brings the count to zero and is applied.
      player.pendingOperationAcks = 2;
      player.mediaSourceHolderSnapshots.add(new ExoPlayerImpl.MediaSourceHolderSnapshot());
      // This period offset of 500000 us is what later adds 500 ms to the reported position.
      player.period.positionInWindowUs = 500_000;
      ExoPlayerImplInternal.PlaybackInfoUpdate first = update(null);
      first.positionDiscontinuity = true;
      first.discontinuityReason = 2;
      // The first update carries the discontinuity and its reason 2, but it must be held back
      // while acks remain.
      new TaskRunnable(3, player, first).run();
      assertTrue(moves.isEmpty());
      Timeline child = new Timeline() {
         @Override public boolean isEmpty() { return false; }
      };
      // The requested position is 2000000 us, which is 2000 ms.
      PlaybackInfo info = new PlaybackInfo(new PlaylistTimeline(child), new MediaSource.MediaPeriodId("p", -1), 2_000_000, 0);
      new TaskRunnable(3, player, update(info)).run();
      assertSame(info, player.playbackInfo);
      // Applying the update is expected to copy the child timeline into the existing snapshot.
      assertSame(child, ((ExoPlayerImpl.MediaSourceHolderSnapshot) player.mediaSourceHolderSnapshots.get(0)).timeline);
      assertFalse(player.pendingDiscontinuity);
      // Expected value is reason 2 times 1000000 plus 2500 ms, the requested 2000 ms plus the 500
      // ms period offset. Only one report is made, and the pending flag is cleared.
      assertEquals(List.of(2_002_500L), moves);
   }

   @Test
   public void messageMarkedProcessedEvenWhenTargetThrows() {
      List<Object> handled = new ArrayList<>();
      PlayerMessage ok = new PlayerMessage((type, payload) -> handled.add(type + ":" + payload), 7, "x");
      // Kind 4 needs no first argument; the message carries its own target, type and payload.
      new TaskRunnable(4, null, ok).run();
      assertEquals(List.of("7:x"), handled);
      assertTrue(ok.processed);
      // The target throws; run must throw a RuntimeException, and processed must still be set.
      PlayerMessage bad = new PlayerMessage((type, payload) -> { throw new ExoPlaybackException("bad"); }, 1, null);
      assertThrows(RuntimeException.class, () -> new TaskRunnable(4, null, bad).run());
      assertTrue(bad.processed);
   }

   @Test
   public void seekMapSetsLivenessAndFirstRefreshFinishesPreparation() {
      List<String> refreshed = new ArrayList<>();
      ProgressiveMediaPeriod period = new ProgressiveMediaPeriod((us, seekable, live) -> refreshed.add(us + "/" + seekable + "/" + live));
      // An unseekable map of unknown duration is expected to mark the period live and prepared and
      // set dataType to 7. It must not call the refresh callback.
      new TaskRunnable(12, period, new SeekMap.Unseekable(C.TIME_UNSET)).run();
      assertTrue(period.isLive && period.prepared && refreshed.isEmpty());
      assertEquals(7, period.dataType);
      // With ICY headers set, the second map is expected to end up stored as unseekable and not
      // live, with dataType 1. The refresh still reports the original duration and seekable true,
      // so the stored map differs from the one passed in.
      period.icyHeaders = new IcyHeaders();
      new TaskRunnable(12, period, new SeekMap() {
         @Override public long getDurationUs() { return 10_000_000; }
         @Override public boolean isSeekable() { return true; }
         @Override public SeekPoints getSeekPoints(long timeUs) { return null; }
      }).run();
      assertFalse(period.isLive || period.seekMap.isSeekable());
      assertEquals(1, period.dataType);
      assertEquals(List.of("10000000/true/false"), refreshed);
   }

   @Test
   public void rendererEventsStoreFormatAndSizeAndLogEvents() {
      ExoPlayerImpl player = new ExoPlayerImpl();
      List<Object> sizes = new ArrayList<>();
      player.listeners.add(new Player.Listener() {
         @Override public void onVideoSizeChanged(VideoSize size) { sizes.add(size); }
      });
      Handler handler = new Handler(Looper.getMainLooper());
      // The ComponentListener ties both dispatchers back to the player, so formats, sizes and
      // analytics events land on it.
      ExoPlayerImpl.ComponentListener listener = new ExoPlayerImpl.ComponentListener(player);
      AudioRendererEventListener.EventDispatcher audioDispatcher = new AudioRendererEventListener.EventDispatcher(handler, listener);
      Format audio = new Format("a", "en", "audio/aac", 2, 0);
      VideoSize size = new VideoSize(1280, 720);
      // Kind 6 stores the audio format on the player. After kinds 7 and 13 the format must be null
      // again and the video size must have reached the listener once.
      new TaskRunnable(6, audioDispatcher, audio).run();
      assertSame(audio, player.audioFormat);
      new TaskRunnable(7, audioDispatcher, new DecoderCounters()).run();
      new TaskRunnable(13, new VideoRendererEventListener.EventDispatcher(handler, listener), size).run();
      assertNull(player.audioFormat);
      assertEquals(List.of(size), sizes);
      // Kind 8 is run with two AudioSinkListener variants, 26 and 1, each wrapping a different
      // audio renderer.
      new TaskRunnable(8, new AudioSinkListener(26, new FfmpegAudioRenderer(audioDispatcher)), new AudioSink.AudioTrackConfig()).run();
      new TaskRunnable(8, new AudioSinkListener(1, new MediaCodecAudioRenderer(audioDispatcher)), new AudioSink.AudioTrackConfig()).run();
      // Idling the main looper runs everything the dispatchers posted to the handler, so the
      // analytics log is complete before it is read.
      shadowOf(Looper.getMainLooper()).idle();
      StringBuilder events = new StringBuilder();
      for (int[] e : player.analyticsCollector.sent) events.append(e[0]).append(' ');
      // Event ids are expected in this order; the two sink runs produce the same id.
      assertEquals("1009 1013 1032 1032 ", events.toString());
   }

   @Test
   public void smallKindsHandOnTheirValues() {
      int[] sunk = {0};
      // Kind 2 reads the observer's value 5 and passes it to the listener; kind 15 passes the
      // typeface to the font callback.
      new TaskRunnable(2, (NetworkTypeObserver) () -> 5, (NetworkTypeObserver.Listener) v -> sunk[0] = v).run();
      Typeface[] font = {null};
      new TaskRunnable(15, (ResourcesCompat.FontCallback) t -> font[0] = t, Typeface.SERIF).run();
      assertEquals(5, sunk[0]);
      assertSame(Typeface.SERIF, font[0]);
      MediaPlaylistBundle playlist = new MediaPlaylistBundle(Uri.parse("https://h/a.m3u8"));
      Session session = new Session();
      // TrackRef 1 picks the second entry, so the first bundle, whose url is null, is never
      // touched.
      session.state.entries.addAll(List.of(new MediaPlaylistBundle(null), playlist));
      new TaskRunnable(9, new TrackHolder(new app.holder.Holder(session)), new TrackRef(1)).run();
      // Kind 9 is expected to load the picked playlist from its own url.
      assertEquals(playlist.playlistUrl, playlist.loadedUri);
      playlist.loadPending = true;
      // Kind 10 clears loadPending and records the given uri as the loaded one.
      new TaskRunnable(10, playlist, Uri.EMPTY).run();
      assertFalse(playlist.loadPending);
      assertEquals(Uri.EMPTY, playlist.loadedUri);
   }

   @Test
   public void javaScriptMessagePostedWithItsChannelFirst() {
      JavaScriptChannel channel = new JavaScriptChannel(new JavaScriptChannelProxyApi(
            new ProxyApiRegistrar(new BinaryMessenger() {}, new MessageCodec() {})));
      // The result is read from the log line under the tag FlutterChannel; its argument list must
      // name the channel before the message.
      new TaskRunnable(11, channel, "hello").run();
      String log = org.robolectric.shadows.ShadowLog.getLogsForTag("FlutterChannel").get(0).msg;
      assertEquals("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage -> dart: ["
            + channel + ", hello]", log);
   }

   @Test
   public void profileInstallPostedFiveToSixSecondsLater() {
      // Kind 5 only schedules work on the main looper.
      new TaskRunnable(5, null, RuntimeEnvironment.getApplication()).run();
      // The next scheduled time minus now must land in the window from 5000 up to 6000 ms.
      long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
      assertTrue(delay >= 5000 && delay < 6000);
   }
}
