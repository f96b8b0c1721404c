package app.task;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.profileinstaller.ProfileTask;

import app.analytics.EventAction;
import app.analytics.EventLog;
import app.audio.AppHost;
import app.audio.ClientRef;
import app.audio.HubTask;
import app.audio.VideoItem;
import app.decode.DecoderCallback;
import app.events.EventHub;
import app.extract.EmptyTimeline;
import app.extract.Timeline;
import app.holder.Holder;
import app.media.MediaFormat;
import app.media.MenuItem;
import app.media.TimelineData;
import app.media.VideoSize;
import app.metadata.Headers;
import player.ChatOverlay;
import handoff.PlayerHandoff;
import app.player.ExoPlayerImpl;
import app.player.MediaPeriodInfo;
import app.player.Owner;
import app.player.PeriodHolder;
import app.player.Player;
import app.player.PlayerException;
import app.player.PlayerMessage;
import app.player.PlaylistTimeline;
import app.player.ReuseDecision;
import app.player.UpdateHandle;
import app.player.VideoSizeEvent;
import app.playlist.Playlist;
import app.ref.KeyRef;
import app.sink.Sink;
import app.source.MediaPeriodId;
import app.source.MediaSession;
import app.stream.Session;
import app.stream.TrackHolder;
import app.stream.TrackRef;
import app.subtitle.Cue;
import app.subtitle.CueGroup;
import app.update.ListHolder;
import app.util.Log;
import app.util.StateSource;
import app.util.Util;
import app.video.PlayerRef;

import com.fensatec.native_video.NativeMultiviewActivity;
import com.fensatec.native_video.NativeVideoActivity;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;
import io.flutter.plugins.webviewflutter.PostMessageCallback;
import io.flutter.plugins.webviewflutter.PostMessageReply;
import io.flutter.plugins.webviewflutter.ProxyApiRegistrar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Runs one of many small jobs, chosen by kind; target and payload are cast by kind in run(), so
 * each kind must be built with the matching types or a ClassCastException is thrown when it runs.
 */
public final class TaskRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final Object payload;

   public TaskRunnable(int kind, Object target, Object payload) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   /**
    * Marks the message processed in the finally block, so it is marked even when handleMessage
    * throws; a PlayerException is logged and rethrown unchecked.
    */
   private final void deliverMessage() {
      PlayerMessage message = (PlayerMessage) this.payload;
      try {
         if (false) {
            throw (PlayerException) null;
         }
         synchronized (message) {}
         try {
            message.target.handleMessage(message.type, message.payload);
         } finally {
            message.markProcessed(true);
         }
         return;
      } catch (PlayerException e) {
         Log.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
         throw new RuntimeException(e);
      }
   }

   /**
    * Sends event 1013 stamped with the reading period's time, then clears the player's audio
    * format.
    */
   private final void releaseSurface() {
      EventHub hub = (EventHub) this.target;
      UpdateHandle handle = (UpdateHandle) this.payload;
      synchronized (handle) {}
      ClientRef client = (ClientRef) hub.client;
      int sdkInt = Util.sdkInt;
      ExoPlayerImpl player = ((Owner) client).player;
      EventLog eventLog = player.eventLog;
      eventLog.send(eventLog.eventTimeFor((MediaPeriodId) eventLog.tracker.readingPeriod), 1013, new EventAction(0));
      player.audioFormat = null;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         // If the task throws, neither lastTask nor onIdle is updated. lastTask is set before
         // onIdle so whatever onIdle triggers sees the task that just finished; kind 1 reads it.
         case 0: {
            Worker worker = (Worker) this.target;
            PendingTask task = (PendingTask) this.payload;
            task.runnable.run();
            worker.lastTask = task;
            worker.onIdle.run();
            return;
         }
         case 1: {
            WorkerPool pool = (WorkerPool) this.payload;
            Worker worker = (Worker) this.target;
            synchronized (pool) {
               // The snapshot is taken before this worker rejoins idleWorkers, so the loop below
               // visits only workers that were already idle, and this worker gets the first pick.
               HashSet<Worker> idleSnapshot = new HashSet<>((HashSet<Worker>) pool.idleWorkers);
               ((HashSet) pool.busyWorkers).remove(worker);
               ((HashSet) pool.idleWorkers).add(worker);
               PendingTask lastTask = worker.lastTask;
               KeyRef ref;
               // The key's owner mapping is dropped unless the last task's key is pinned; a pinned
               // key stays bound to this worker, so pollRequest keeps routing that key's tasks
               // only here.
               if (lastTask == null || (ref = lastTask.ref) == null || !((Key) ref.value).isPinned()) {
                  PendingTask previous = worker.lastTask;
                  if ((previous != null ? previous.key() : null) != null) {
                     HashMap keyedWorkers = (HashMap) pool.keyedWorkers;
                     PendingTask current = worker.lastTask;
                     keyedWorkers.remove(current != null ? current.key() : null);
                  }
               }
               pool.dispatch(worker);
               // Releasing a key can unblock queued tasks that other idle workers skipped earlier.
               for (Worker idle : idleSnapshot) {
                  pool.dispatch(idle);
               }
            }
            return;
         }
         case 2: {
            int value = ((StateSource) this.target).currentValue();
            ((Sink) this.payload).accept(value);
            return;
         }
         case 3: {
            ExoPlayerImpl player = (ExoPlayerImpl) this.target;
            ListHolder update = (ListHolder) this.payload;
            // The playback info is applied only when the acknowledgement count reaches zero; a
            // discontinuity from any update in between is kept in pendingDiscontinuity until then.
            int pending = player.pendingAcks -= update.ackCount;
            if (update.hasDiscontinuity) {
               player.discontinuityReason = update.discontinuityReason;
               player.pendingDiscontinuity = true;
            }
            if (pending == 0) {
               MediaPeriodInfo info = (MediaPeriodInfo) update.playbackInfo;
               TimelineData timeline = info.timeline;
               // Going from a non-empty to an empty timeline resets the masking index to -1 and
               // the masking position to 0.
               if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                  player.maskingIndex = -1;
                  player.maskingPositionMs = 0L;
               }
               if (!timeline.isEmpty()) {
                  List timelines = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                  // Child timelines pair with period holders by index, so both counts must match.
                  Log.checkState(timelines.size() == player.periodHolders.size());
                  for (int index = 0; index < timelines.size(); index++) {
                     ((PeriodHolder) player.periodHolders.get(index)).timeline = (TimelineData) timelines.get(index);
                  }
               }
               // -9223372036854775807L is Long.MIN_VALUE + 1; it stays when no position change is
               // reported.
               long positionUs = -9223372036854775807L;
               boolean positionChanged = true;
               if (player.pendingDiscontinuity) {
                  // Same period and same requested position as current playback means no position
                  // change is reported.
                  if (info.periodId.equals(player.playbackInfo.periodId)
                        && info.requestedPositionUs == player.playbackInfo.positionUs) {
                     positionChanged = false;
                  }
                  if (positionChanged) {
                     if (!timeline.isEmpty() && !info.periodId.isAd()) {
                        MediaPeriodId periodId = info.periodId;
                        long requestedPositionUs = info.requestedPositionUs;
                        Object periodUid = periodId.periodUid;
                        MenuItem period = player.period;
                        timeline.getPeriod(periodUid, period);
                        // Adds the period's offset in its window, e.g. 2_000_000 requested +
                        // 500_000 offset = 2_500_000 µs; ads and empty timelines keep the
                        // requested position.
                        positionUs = requestedPositionUs + period.positionInWindowUs;
                     } else {
                        positionUs = info.requestedPositionUs;
                     }
                  }
               } else {
                  positionUs = -9223372036854775807L;
                  positionChanged = false;
               }
               // Cleared before updatePlaybackInfo so the flag does not carry into the next batch.
               player.pendingDiscontinuity = false;
               player.updatePlaybackInfo(info, 1, positionChanged, player.discontinuityReason, positionUs, -1);
            }
            return;
         }
         case 4:
            this.deliverMessage();
            return;
         case 5: {
            Handler handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper())
                  : new Handler(Looper.getMainLooper());
            // nextInt(1000) yields 0 to 999, so the task runs 5000 to 5999 ms after posting.
            int delay = new Random().nextInt(Math.max(1000, 1));
            handler.postDelayed(new ProfileTask((Context) this.payload, 0), delay + 5000);
            return;
         }
         case 6: {
            EventHub hub = (EventHub) this.target;
            int sdkInt = Util.sdkInt;
            ExoPlayerImpl player = ((Owner) (ClientRef) hub.client).player;
            player.audioFormat = (MediaFormat) this.payload;
            EventLog eventLog = player.eventLog;
            eventLog.send(eventLog.currentEventTime(), 1009, new EventAction(4));
            return;
         }
         case 7:
            this.releaseSurface();
            return;
         case 8: {
            DecoderCallback callback = (DecoderCallback) this.target;
            AppHost config = (AppHost) this.payload;
            // Both branches post the same HubTask; only how the hub is found differs. A hub with
            // no handler drops the config.
            switch (callback.kind) {
               case 26: {
                  EventHub hub = ((androidx.media3.decoder.ffmpeg.c_2) callback.owner).C;
                  Handler handler = (Handler) hub.handler;
                  if (handler != null) {
                     handler.post(new HubTask(hub, config, 2));
                  }
                  break;
               }
               default: {
                  EventHub hub = ((VideoItem) callback.owner).eventHub;
                  Handler handler = (Handler) hub.handler;
                  if (handler != null) {
                     handler.post(new HubTask(hub, config, 2));
                  }
                  break;
               }
            }
            return;
         }
         case 9: {
            Holder holder = ((TrackHolder) this.target).holder;
            TrackRef ref = (TrackRef) this.payload;
            ((Playlist) ((Session) holder.value).state.entries.get(ref.index)).refresh(true);
            return;
         }
         case 10: {
            Playlist playlist = (Playlist) this.target;
            playlist.loadPending = false;
            playlist.load((Uri) this.payload);
            return;
         }
         case 11: {
            PostMessageCallback callback = new PostMessageCallback(1);
            JavaScriptChannel channel = (JavaScriptChannel) this.target;
            String message = (String) this.payload;
            ProxyApiRegistrar registrar = channel.api.pigeonRegistrar;
            // The argument order (channel, message) must match what the receiver decodes.
            new BasicMessageChannel(registrar.binaryMessenger,
                  "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", registrar.getCodec(), null)
                  .send(CollectionsKt.listOf(channel, message), new PostMessageReply(14, callback));
            return;
         }
         case 12: {
            MediaSession session = (MediaSession) this.target;
            Headers headers = session.headers;
            Timeline timeline = (Timeline) this.payload;
            // With headers present an empty timeline is stored, yet duration, liveness and
            // seekability still come from the incoming timeline.
            session.timeline = headers == null ? timeline : new EmptyTimeline(-9223372036854775807L);
            session.durationUs = timeline.durationUs();
            // Live only when the length is unknown and the duration is unset; dataType is 7 for
            // live, otherwise 1.
            boolean live = !session.lengthKnown && timeline.durationUs() == -9223372036854775807L;
            session.live = live;
            session.dataType = live ? 7 : 1;
            // The first refresh finishes preparation; later ones notify the listener.
            if (session.prepared) {
               long durationUs = session.durationUs;
               boolean seekable = timeline.isSeekable();
               boolean isLive = session.live;
               session.listener.onSourceInfoRefreshed(durationUs, seekable, isLive);
            } else {
               session.finishPrepare();
            }
            return;
         }
         case 13: {
            EventHub hub = (EventHub) this.target;
            int sdkInt = Util.sdkInt;
            ExoPlayerImpl player = ((Owner) (PlayerRef) hub.client).player;
            VideoSize videoSize = player.videoSize = (VideoSize) this.payload;
            VideoSizeEvent event = new VideoSizeEvent(videoSize);
            player.listeners.send(25, event);
            return;
         }
         case 14: {
            EventHub hub = (EventHub) this.target;
            int sdkInt = Util.sdkInt;
            ExoPlayerImpl player = ((Owner) (PlayerRef) hub.client).player;
            player.videoFormat = (MediaFormat) this.payload;
            EventLog eventLog = player.eventLog;
            eventLog.send(eventLog.currentEventTime(), 1017, new EventAction(2));
            return;
         }
         case 15:
            ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.payload);
            return;
         case 16: {
            ExoPlayerImpl player = (ExoPlayerImpl) this.payload;
            NativeMultiviewActivity activity = (NativeMultiviewActivity) this.target;
            // Starts playback only while the activity is alive and not stopped; exceptions from
            // prepare or setPlayWhenReady are swallowed, leaving the player unstarted with no
            // report.
            if (!activity.isFinishing() && !activity.isDestroyed() && !activity.stopped) {
               try {
                  player.prepare();
                  player.setPlayWhenReady(true);
               } catch (Exception ignored) {
               }
            }
            return;
         }
         case 17: {
            Iterable cues = ((CueGroup) this.target).cues;
            ArrayList<String> texts = new ArrayList<>();
            for (Cue cue : (Iterable<Cue>) cues) {
               CharSequence text = cue.text;
               String trimmed;
               String raw;
               // Null texts are skipped, the rest trimmed, empty results dropped and joined by
               // newlines, e.g. " hi ", "", null gives "hi".
               if (text != null && (raw = text.toString()) != null) {
                  trimmed = StringsKt.trim(raw).toString();
               } else {
                  trimmed = null;
               }
               if (trimmed != null) {
                  texts.add(trimmed);
               }
            }
            ArrayList<String> nonEmpty = new ArrayList<>();
            for (String each : texts) {
               if (each.length() > 0) {
                  nonEmpty.add(each);
               }
            }
            String joined = CollectionsKt.joinToString(nonEmpty, "\n", "", "", -1, "...", null);
            NativeVideoActivity activity = (NativeVideoActivity) this.payload;
            TextView subtitleView = activity.subtitleText;
            subtitleView.setText(joined);
            View view = activity.subtitleText;
            // 8 is View.GONE and 0 is View.VISIBLE, so the view hides when no text remains.
            view.setVisibility(joined.length() == 0 ? 8 : 0);
            return;
         }
         case 18: {
            MethodChannel channel = (MethodChannel) this.target;
            // A null channel drops the message.
            if (channel != null) {
               Map map = Collections.singletonMap("text", (String) this.payload);
               channel.invokeMethod("wpChatSend", map, null);
            }
            return;
         }
         case 19: {
            String command = (String) this.target;
            Integer level = (Integer) this.payload;
            NativeVideoActivity activity = NativeVideoActivity.activeInstance;
            // The activity's player is used whenever an activity instance exists; the handed-off player is
            // consulted only without one, so an activity with a null player changes nothing.
            if (activity != null) {
               Player handle = activity.player;
               if (handle != null) {
                  ExoPlayerImpl player = (ExoPlayerImpl) handle;
                  player.verifyThread();
                  float volume = player.volume;
                  // "up" and "down" step by 0.1; "set" treats level as a percentage, e.g. 75 gives
                  // 0.75, null gives 0. Any other command reapplies the current volume.
                  switch (command) {
                     case "up":
                        volume = RangesKt.coerceIn(volume + 0.1F, 0.0F, 1.0F);
                        break;
                     case "set":
                        volume = RangesKt.coerceIn((level != null ? level.intValue() : 0) / 100.0F, 0.0F, 1.0F);
                        break;
                     case "down":
                        volume = RangesKt.coerceIn(volume - 0.1F, 0.0F, 1.0F);
                        break;
                  }
                  player.setVolume(volume);
               }
            } else {
               ExoPlayerImpl player = PlayerHandoff.sharedPlayer;
               if (player != null) {
                  player.verifyThread();
                  float volume = player.volume;
                  switch (command) {
                     case "up":
                        volume = RangesKt.coerceIn(volume + 0.1F, 0.0F, 1.0F);
                        break;
                     case "set":
                        volume = RangesKt.coerceIn((level != null ? level.intValue() : 0) / 100.0F, 0.0F, 1.0F);
                        break;
                     case "down":
                        volume = RangesKt.coerceIn(volume - 0.1F, 0.0F, 1.0F);
                        break;
                  }
                  player.setVolume(volume);
               }
            }
            return;
         }
         case 20: {
            TextView label = (TextView) this.target;
            ViewParent parent = label.getParent();
            ViewGroup group;
            if (parent instanceof ViewGroup) {
               group = (ViewGroup) parent;
            } else {
               group = null;
            }
            // A label without a ViewGroup parent is not removed, but the overlay reference is
            // still cleared if it matches.
            if (group != null) {
               group.removeView(label);
            }
            ChatOverlay overlay = (ChatOverlay) this.payload;
            if (overlay.toastView == label) {
               overlay.toastView = null;
            }
            return;
         }
         default: {
            // Every kind not listed above lands here. Flag 1 is InputMethodManager.SHOW_IMPLICIT;
            // if the service is not an InputMethodManager nothing happens.
            Object service = ((ChatOverlay) this.target).activity.getSystemService("input_method");
            InputMethodManager manager;
            if (service instanceof InputMethodManager) {
               manager = (InputMethodManager) service;
            } else {
               manager = null;
            }
            if (manager != null) {
               manager.showSoftInput((EditText) this.payload, 1);
            }
            return;
         }
      }
   }

   /**
    * Always kind 1: returns the worker to the pool's idle set.
    */
   public TaskRunnable(WorkerPool pool, Worker worker) {
      this.kind = 1;
      this.payload = pool;
      this.target = worker;
   }

   /**
    * The decision is not stored; the caller picks the kind.
    */
   public TaskRunnable(Object target, MediaFormat format, ReuseDecision decision, int kind) {
      this.kind = kind;
      this.target = target;
      this.payload = format;
   }
}
