package app.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.*;
import androidx.core.content.res.ResourcesCompat;
import app.audio.*;
import app.decode.DecoderCallback;
import app.events.EventHub;
import app.extract.*;
import app.media.*;
import app.player.*;
import app.playlist.Playlist;
import app.source.*;
import app.stream.*;
import app.update.ListHolder;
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
   private static ListHolder update(MediaPeriodInfo info) {
      ListHolder update = new ListHolder(info);
      update.ackCount = 1;
      return update;
   }

   @Test
   public void playbackInfoAppliedOnceAcksReachZeroAtRequestedPlusOffset() {
      ExoPlayerImpl player = new ExoPlayerImpl();
      List<Long> moves = new ArrayList<>();
      player.listeners.a(new R.K_2() {
         @Override public void p(int reason, R.L_2 from, R.L_2 to) { moves.add(reason * 1_000_000L + to.positionMs); }
      });
      player.pendingAcks = 2;
      player.periodHolders.add(new PeriodHolder());
      player.period.positionInWindowUs = 500_000;
      ListHolder first = update(null);
      first.hasDiscontinuity = true;
      first.discontinuityReason = 2;
      new TaskRunnable(3, player, first).run();
      assertTrue(moves.isEmpty());
      TimelineData child = new TimelineData() {
         @Override public boolean isEmpty() { return false; }
      };
      MediaPeriodInfo info = new MediaPeriodInfo(new PlaylistTimeline(child), new MediaPeriodId("p", -1), 2_000_000, 0);
      new TaskRunnable(3, player, update(info)).run();
      assertSame(info, player.playbackInfo);
      assertSame(child, ((PeriodHolder) player.periodHolders.get(0)).timeline);
      assertFalse(player.pendingDiscontinuity);
      assertEquals(List.of(2_002_500L), moves);
   }

   @Test
   public void messageMarkedProcessedEvenWhenTargetThrows() {
      List<Object> handled = new ArrayList<>();
      PlayerMessage ok = new PlayerMessage((type, payload) -> handled.add(type + ":" + payload), 7, "x");
      new TaskRunnable(4, null, ok).run();
      assertEquals(List.of("7:x"), handled);
      assertTrue(ok.processed);
      PlayerMessage bad = new PlayerMessage((type, payload) -> { throw new PlayerException("bad"); }, 1, null);
      assertThrows(RuntimeException.class, () -> new TaskRunnable(4, null, bad).run());
      assertTrue(bad.processed);
   }

   @Test
   public void seekMapSetsLivenessAndFirstRefreshFinishesPreparation() {
      List<String> refreshed = new ArrayList<>();
      MediaSession session = new MediaSession((us, seekable, live) -> refreshed.add(us + "/" + seekable + "/" + live));
      new TaskRunnable(12, session, new EmptyTimeline(-9223372036854775807L)).run();
      assertTrue(session.live && session.prepared && refreshed.isEmpty());
      assertEquals(7, session.dataType);
      session.headers = new app.metadata.Headers();
      new TaskRunnable(12, session, new Timeline() {
         @Override public long durationUs() { return 10_000_000; }
         @Override public boolean isSeekable() { return true; }
      }).run();
      assertFalse(session.live || session.timeline.isSeekable());
      assertEquals(1, session.dataType);
      assertEquals(List.of("10000000/true/false"), refreshed);
   }

   @Test
   public void rendererEventsStoreFormatAndSizeAndLogEvents() {
      ExoPlayerImpl player = new ExoPlayerImpl();
      List<Object> sizes = new ArrayList<>();
      player.listeners.a(new R.K_2() {
         @Override public void m(R.c0_2 size) { sizes.add(size); }
      });
      EventHub hub = new EventHub(new Handler(Looper.getMainLooper()), new Owner(player));
      MediaFormat audio = new MediaFormat("a", "en", "audio/aac", 2, 0);
      VideoSize size = new VideoSize(1280, 720);
      new TaskRunnable(6, hub, audio).run();
      assertSame(audio, player.audioFormat);
      new TaskRunnable(7, hub, new UpdateHandle()).run();
      new TaskRunnable(13, hub, size).run();
      assertNull(player.audioFormat);
      assertEquals(List.of(size), sizes);
      new TaskRunnable(8, new DecoderCallback(26, new androidx.media3.decoder.ffmpeg.c_2(hub)), new AppHost()).run();
      new TaskRunnable(8, new DecoderCallback(1, new VideoItem(hub)), new AppHost()).run();
      shadowOf(Looper.getMainLooper()).idle();
      StringBuilder events = new StringBuilder();
      for (int[] e : player.eventLog.sent) events.append(e[0]).append(' ');
      assertEquals("1009 1013 1032 1032 ", events.toString());
   }

   @Test
   public void smallKindsHandOnTheirValues() {
      int[] sunk = {0};
      new TaskRunnable(2, (app.util.StateSource) () -> 5, (app.sink.Sink) v -> sunk[0] = v).run();
      Typeface[] font = {null};
      new TaskRunnable(15, (ResourcesCompat.FontCallback) t -> font[0] = t, Typeface.SERIF).run();
      assertEquals(5, sunk[0]);
      assertSame(Typeface.SERIF, font[0]);
      Playlist playlist = new Playlist(Uri.parse("https://h/a.m3u8"));
      Session session = new Session();
      session.state.entries.addAll(List.of(new Playlist(null), playlist));
      new TaskRunnable(9, new TrackHolder(new app.holder.Holder(session)), new TrackRef(1)).run();
      assertEquals(playlist.uri, playlist.loadedUri);
      playlist.loadPending = true;
      new TaskRunnable(10, playlist, Uri.EMPTY).run();
      assertFalse(playlist.loadPending);
      assertEquals(Uri.EMPTY, playlist.loadedUri);
   }

   @Test
   public void javaScriptMessagePostedWithItsChannelFirst() {
      JavaScriptChannel channel = new JavaScriptChannel(new JavaScriptChannelProxyApi(
            new ProxyApiRegistrar(new BinaryMessenger() {}, new MessageCodec() {})));
      new TaskRunnable(11, channel, "hello").run();
      String log = org.robolectric.shadows.ShadowLog.getLogsForTag("FlutterChannel").get(0).msg;
      assertEquals("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage -> dart: ["
            + channel + ", hello]", log);
   }

   @Test
   public void profileInstallPostedFiveToSixSecondsLater() {
      new TaskRunnable(5, null, RuntimeEnvironment.getApplication()).run();
      long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
      assertTrue(delay >= 5000 && delay < 6000);
   }
}
