/*
 * Packs many small posted jobs into one Runnable whose kind picks the branch run, with target and
 * payload cast to whatever that branch expects. The branches cover running and releasing pool
 * workers, applying playback-info updates to the player, forwarding audio and video renderer
 * events into the player and its analytics, reloading HLS playlists, posting webview JavaScript
 * messages, and refreshing a progressive period's seek info. Others drive the native video
 * screens: subtitles, volume, chat messages, toasts and the soft keyboard. Kinds 0 and 1 work with
 * WorkerPool: kind 0 runs a queued task on a worker, and kind 1 returns a worker to the pool and
 * hands out more queued tasks.
 */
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
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.ExoPlayerImplInternal;
import androidx.media3.exoplayer.PlaybackInfo;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.exoplayer.PlaylistTimeline;
import androidx.media3.exoplayer.VideoSizeEvent;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.analytics.EventAction;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.AudioSinkListener;
import androidx.media3.exoplayer.audio.AudioTrackReleasedTask;
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer;
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaPeriod;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.metadata.icy.IcyHeaders;
import androidx.profileinstaller.ProfileTask;

import app.holder.Holder;
import player.ChatOverlay;
import handoff.PlayerHandoff;
import app.ref.KeyRef;
import app.stream.Session;
import app.stream.TrackHolder;
import app.stream.TrackRef;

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
import java.util.Random;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class TaskRunnable implements Runnable {
   /**
    * Selects the branch in run; any value without its own case, including negatives, falls to the
    * soft-keyboard default.
    */
   public final int kind;
   /**
    * run casts target and payload without checks, so both must have the types that the branch for
    * kind expects.
    */
   public final Object target;
   public final Object payload;

   public TaskRunnable(int kind, Object target, Object payload) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   /**
    * Marks the message processed in the finally block, so it is marked even when handleMessage
    * throws; an ExoPlaybackException is logged and rethrown unchecked.
    */
   private final void deliverMessage() {
      PlayerMessage message = (PlayerMessage) this.payload;
      try {
         synchronized (message) {}
         try {
            message.target.handleMessage(message.type, message.payload);
         } finally {
            message.markAsProcessed(true);
         }
         return;
      } catch (ExoPlaybackException e) {
         Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
         throw new RuntimeException(e);
      }
   }

   /**
    * Sends the audio-disabled event stamped with the reading period's time, then clears the
    * player's audio format.
    */
   private final void onAudioDisabled() {
      AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) this.target;
      DecoderCounters counters = (DecoderCounters) this.payload;
      synchronized (counters) {}
      ExoPlayerImpl player = ((ExoPlayerImpl.ComponentListener) dispatcher.listener).player;
      DefaultAnalyticsCollector analyticsCollector = player.analyticsCollector;
      analyticsCollector.sendEvent(analyticsCollector.generateEventTime((MediaSource.MediaPeriodId) analyticsCollector.mediaPeriodQueueTracker.readingMediaPeriod),
            AnalyticsListener.EVENT_AUDIO_DISABLED, new EventAction(0));
      player.audioFormat = null;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         // Runs the task and records it as the worker's last task before running the worker's idle
         // callback; the kind-1 release reads that record to decide whether the key mapping is
         // dropped.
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
            // Under the pool lock the worker moves from busy to idle and its key mapping is
            // dropped unless pinned. The worker and the previously idle workers are then each
            // offered queued work.
            synchronized (pool) {
               // The snapshot is taken before this worker is added back, and a copy is needed
               // because dispatch removes workers from idleWorkers while the loop runs.
               HashSet<Worker> idleSnapshot = new HashSet<>((HashSet<Worker>) pool.idleWorkers);
               ((HashSet) pool.busyWorkers).remove(worker);
               ((HashSet) pool.idleWorkers).add(worker);
               PendingTask lastTask = worker.lastTask;
               KeyRef ref;
               // A pinned key keeps its worker, so later tasks with that key still wait for this
               // worker; a null last task or a null ref counts as unpinned.
               if (lastTask == null || (ref = lastTask.ref) == null || !((Key) ref.value).isPinned()) {
                  PendingTask previous = worker.lastTask;
                  if ((previous != null ? previous.key() : null) != null) {
                     PendingTask current = worker.lastTask;
                     ((HashMap) pool.keyedWorkers).remove(current != null ? current.key() : null);
                  }
               }
               // The released worker gets first pick of the queue before the other idle workers.
               pool.dispatch(worker);
               for (Worker idle : idleSnapshot) {
                  pool.dispatch(idle);
               }
            }
            return;
         }
         case 2: {
            int networkType = ((NetworkTypeObserver) this.target).getNetworkType();
            ((NetworkTypeObserver.Listener) this.payload).onNetworkTypeChanged(networkType);
            return;
         }
         case 3: {
            ExoPlayerImpl player = (ExoPlayerImpl) this.target;
            ExoPlayerImplInternal.PlaybackInfoUpdate update = (ExoPlayerImplInternal.PlaybackInfoUpdate) this.payload;
            // Each update acknowledges some pending operations, and its state is applied only once
            // the count reaches zero. Example: 2 pending minus 1 acknowledged leaves 1, so only
            // the discontinuity is recorded.
            int pending = player.pendingOperationAcks -= update.operationAcks;
            // Recorded even while acks are still pending, so a discontinuity from an earlier
            // update is still reported when the last ack arrives.
            if (update.positionDiscontinuity) {
               player.pendingDiscontinuityReason = update.discontinuityReason;
               player.pendingDiscontinuity = true;
            }
            if (pending == 0) {
               PlaybackInfo info = (PlaybackInfo) update.playbackInfo;
               Timeline timeline = info.timeline;
               // Going from a non-empty to an empty timeline unsets the masking index and resets
               // the masking position to 0.
               if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                  player.maskingWindowIndex = C.INDEX_UNSET;
                  player.maskingWindowPositionMs = 0L;
               }
               if (!timeline.isEmpty()) {
                  List timelines = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                  // Child timelines pair with holder snapshots by index, so both counts must match.
                  Assertions.checkState(timelines.size() == player.mediaSourceHolderSnapshots.size());
                  for (int index = 0; index < timelines.size(); index++) {
                     ((ExoPlayerImpl.MediaSourceHolderSnapshot) player.mediaSourceHolderSnapshots.get(index)).timeline = (Timeline) timelines.get(index);
                  }
               }
               // C.TIME_UNSET stays when no position change is reported.
               long positionUs = C.TIME_UNSET;
               boolean positionChanged = true;
               // Only a pending discontinuity can report a position; without one positionUs stays
               // unset and positionChanged is false.
               if (player.pendingDiscontinuity) {
                  // The same period at the position already held counts as no change.
                  if (info.periodId.equals(player.playbackInfo.periodId)
                        && info.requestedContentPositionUs == player.playbackInfo.positionUs) {
                     positionChanged = false;
                  }
                  if (positionChanged) {
                     if (!timeline.isEmpty() && !info.periodId.isAd()) {
                        long requestedPositionUs = info.requestedContentPositionUs;
                        Timeline.Period period = player.period;
                        timeline.getPeriodByUid(info.periodId.periodUid, period);
                        // Converts the period-relative request to a window position: 2,000,000 us
                        // requested in a period that starts 500,000 us into its window gives
                        // 2,500,000 us.
                        positionUs = requestedPositionUs + period.positionInWindowUs;
                     } else {
                        // Ads and empty timelines use the requested content position unchanged.
                        positionUs = info.requestedContentPositionUs;
                     }
                  }
               } else {
                  positionUs = C.TIME_UNSET;
                  positionChanged = false;
               }
               // Cleared here, so a later update reports a discontinuity only if it sets one
               // itself.
               player.pendingDiscontinuity = false;
               player.updatePlaybackInfo(info, Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE, positionChanged,
                     player.pendingDiscontinuityReason, positionUs, C.INDEX_UNSET);
            }
            return;
         }
         case 4:
            this.deliverMessage();
            return;
         case 5: {
            // From API 28 an async main-thread handler is used, whose messages are not held back
            // by sync barriers; older versions use a plain main-looper handler.
            Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                  ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
            // nextInt(1000) yields 0 to 999, so the profile task runs between 5000 and 5999 ms
            // after this point.
            int extraDelay = new Random().nextInt(Math.max(1000, 1));
            handler.postDelayed(new ProfileTask((Context) this.payload, 0), extraDelay + 5000);
            return;
         }
         case 6: {
            AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) this.target;
            ExoPlayerImpl player = ((ExoPlayerImpl.ComponentListener) dispatcher.listener).player;
            // Stores the new input format on the player first, then sends the format-changed
            // analytics event stamped with the reading period's time.
            player.audioFormat = (Format) this.payload;
            DefaultAnalyticsCollector analyticsCollector = player.analyticsCollector;
            analyticsCollector.sendEvent(analyticsCollector.generateReadingMediaPeriodEventTime(),
                  AnalyticsListener.EVENT_AUDIO_INPUT_FORMAT_CHANGED, new EventAction(4));
            return;
         }
         case 7:
            this.onAudioDisabled();
            return;
         case 8: {
            AudioSinkListener callback = (AudioSinkListener) this.target;
            AudioSink.AudioTrackConfig config = (AudioSink.AudioTrackConfig) this.payload;
            // Both branches post the same AudioTrackReleasedTask; only how the dispatcher is found
            // differs. A dispatcher with no handler drops the config.
            switch (callback.kind) {
               // Kind 26 treats the renderer as an FFmpeg audio renderer; every other kind treats
               // it as a MediaCodec audio renderer.
               case 26: {
                  AudioRendererEventListener.EventDispatcher dispatcher = ((FfmpegAudioRenderer) callback.renderer).eventDispatcher;
                  Handler handler = (Handler) dispatcher.handler;
                  if (handler != null) {
                     handler.post(new AudioTrackReleasedTask(dispatcher, config, 2));
                  }
                  break;
               }
               default: {
                  AudioRendererEventListener.EventDispatcher dispatcher = ((MediaCodecAudioRenderer) callback.renderer).eventDispatcher;
                  Handler handler = (Handler) dispatcher.handler;
                  if (handler != null) {
                     handler.post(new AudioTrackReleasedTask(dispatcher, config, 2));
                  }
                  break;
               }
            }
            return;
         }
         case 9: {
            Holder holder = ((TrackHolder) this.target).holder;
            TrackRef ref = (TrackRef) this.payload;
            ((DefaultHlsPlaylistTracker.MediaPlaylistBundle) ((Session) holder.value).state.entries.get(ref.index)).loadPlaylist(true);
            return;
         }
         case 10: {
            DefaultHlsPlaylistTracker.MediaPlaylistBundle playlist = (DefaultHlsPlaylistTracker.MediaPlaylistBundle) this.target;
            // The pending flag is cleared before the load starts, then the given URI is loaded
            // without further delay.
            playlist.loadPending = false;
            playlist.loadPlaylistImmediately((Uri) this.payload);
            return;
         }
         case 11: {
            PostMessageCallback callback = new PostMessageCallback(1);
            JavaScriptChannel channel = (JavaScriptChannel) this.target;
            String message = (String) this.payload;
            ProxyApiRegistrar registrar = channel.api.pigeonRegistrar;
            // Sends the channel and the message as a two-item list over the pigeon postMessage
            // channel; the reply goes to a PostMessageReply wrapping a fresh PostMessageCallback.
            new BasicMessageChannel(registrar.binaryMessenger,
                  "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", registrar.getCodec(), null)
                  .send(CollectionsKt.listOf(channel, message), new PostMessageReply(14, callback));
            return;
         }
         case 12: {
            ProgressiveMediaPeriod period = (ProgressiveMediaPeriod) this.target;
            IcyHeaders icyHeaders = period.icyHeaders;
            SeekMap seekMap = (SeekMap) this.payload;
            // With ICY headers present an unseekable seek map is stored, yet duration, liveness and
            // seekability still come from the incoming seek map.
            period.seekMap = icyHeaders == null ? seekMap : new SeekMap.Unseekable(C.TIME_UNSET);
            period.durationUs = seekMap.getDurationUs();
            // Live only when the length is unknown and the duration is unset; the data type says
            // which.
            boolean live = !period.isLengthKnown && seekMap.getDurationUs() == C.TIME_UNSET;
            period.isLive = live;
            period.dataType = live ? C.DATA_TYPE_MEDIA_PROGRESSIVE_LIVE : C.DATA_TYPE_MEDIA;
            // A prepared period reports the refreshed duration, seekability and liveness to its
            // listener; an unprepared one tries to finish preparing instead.
            if (period.prepared) {
               period.listener.onSourceInfoRefreshed(period.durationUs, seekMap.isSeekable(), period.isLive);
            } else {
               period.maybeFinishPrepare();
            }
            return;
         }
         case 13: {
            VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) this.target;
            ExoPlayerImpl player = ((ExoPlayerImpl.ComponentListener) dispatcher.listener).player;
            // Stores the size on the player and sends the video-size event with the same value to
            // the player's listeners.
            VideoSize videoSize = player.videoSize = (VideoSize) this.payload;
            player.listeners.sendEvent(Player.EVENT_VIDEO_SIZE_CHANGED, new VideoSizeEvent(videoSize));
            return;
         }
         case 14: {
            VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) this.target;
            ExoPlayerImpl player = ((ExoPlayerImpl.ComponentListener) dispatcher.listener).player;
            // Mirrors kind 6 for video: the format is stored, then the analytics event is sent
            // with the reading period's time.
            player.videoFormat = (Format) this.payload;
            DefaultAnalyticsCollector analyticsCollector = player.analyticsCollector;
            analyticsCollector.sendEvent(analyticsCollector.generateReadingMediaPeriodEventTime(),
                  AnalyticsListener.EVENT_VIDEO_INPUT_FORMAT_CHANGED, new EventAction(2));
            return;
         }
         case 15:
            ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.payload);
            return;
         case 16: {
            ExoPlayerImpl player = (ExoPlayerImpl) this.payload;
            NativeMultiviewActivity activity = (NativeMultiviewActivity) this.target;
            // Starts playback only for an activity that is not finishing, destroyed or stopped;
            // any exception from prepare or setPlayWhenReady is swallowed, leaving the player in
            // whatever state it reached.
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
            List<Cue> cues = ((CueGroup) this.target).cues;
            // Collects trimmed cue texts and skips cues whose text is null.
            ArrayList<String> texts = new ArrayList<>();
            for (Cue cue : cues) {
               CharSequence text = cue.text;
               String trimmed;
               String raw;
               if (text != null && (raw = text.toString()) != null) {
                  trimmed = StringsKt.trim(raw).toString();
               } else {
                  trimmed = null;
               }
               if (trimmed != null) {
                  texts.add(trimmed);
               }
            }
            // Then drops texts that trimming left empty. Example: cues " Hi ", a blank one and one
            // with null text yield just "Hi".
            ArrayList<String> nonEmpty = new ArrayList<>();
            for (String each : texts) {
               if (each.length() > 0) {
                  nonEmpty.add(each);
               }
            }
            // Joins with newlines; a limit of -1 means no truncation, so the "..." marker is never
            // added.
            String joined = CollectionsKt.joinToString(nonEmpty, "\n", "", "", -1, "...", null);
            NativeVideoActivity activity = (NativeVideoActivity) this.payload;
            activity.subtitleText.setText(joined);
            // The view hides when no text remains.
            activity.subtitleText.setVisibility(joined.length() == 0 ? View.GONE : View.VISIBLE);
            return;
         }
         case 18: {
            MethodChannel channel = (MethodChannel) this.target;
            // A null channel drops the message.
            if (channel != null) {
               // Sends wpChatSend with a one-entry map whose "text" key holds the payload, and
               // awaits no result.
               channel.invokeMethod("wpChatSend", Collections.singletonMap("text", (String) this.payload), null);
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
               ExoPlayer handle = activity.player;
               if (handle != null) {
                  ExoPlayerImpl player = (ExoPlayerImpl) handle;
                  // verifyApplicationThread requires this code to run on the player's application
                  // thread.
                  player.verifyApplicationThread();
                  float volume = player.volume;
                  // "up" and "down" step by 0.1 and "set" maps 0..100 to 0.0..1.0, all clamped to
                  // 0..1: 0.95 up gives 1.0, set 50 gives 0.5, and set with a null level gives
                  // 0.0. Any other command keeps the current volume but still calls setVolume.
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
               // The same volume rules apply to the shared handed-off player.
               ExoPlayerImpl player = PlayerHandoff.sharedPlayer;
               if (player != null) {
                  player.verifyApplicationThread();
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
            // The toast label is removed only when its parent is a ViewGroup; a label with no such
            // parent stays as it is.
            ViewParent parent = label.getParent();
            ViewGroup group;
            if (parent instanceof ViewGroup) {
               group = (ViewGroup) parent;
            } else {
               group = null;
            }
            if (group != null) {
               group.removeView(label);
            }
            ChatOverlay overlay = (ChatOverlay) this.payload;
            // Clears the overlay's toast reference only if it still points at this label, so a
            // newer toast that replaced it stays tracked.
            if (overlay.toastView == label) {
               overlay.toastView = null;
            }
            return;
         }
         default: {
            // Every kind not listed above lands here. If the service is not an InputMethodManager
            // nothing happens.
            Object service = ((ChatOverlay) this.target).activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodManager manager;
            if (service instanceof InputMethodManager) {
               manager = (InputMethodManager) service;
            } else {
               manager = null;
            }
            if (manager != null) {
               manager.showSoftInput((EditText) this.payload, InputMethodManager.SHOW_IMPLICIT);
            }
            return;
         }
      }
   }

   /**
    * Builds the kind-1 release job for this pool and worker; WorkerPool.start hands one to each
    * new worker.
    */
   public TaskRunnable(WorkerPool pool, Worker worker) {
      this.kind = 1;
      this.payload = pool;
      this.target = worker;
   }

   /**
    * The format becomes the payload that the kind 6 and 14 branches read; the caller picks the
    * kind.
    */
   public TaskRunnable(Object target, Format format, DecoderReuseEvaluation decision, int kind) {
      this.kind = kind;
      this.target = target;
      this.payload = format;
   }
}
