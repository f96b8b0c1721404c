/*
 * Engine attach creates the channel, installs a WpTransportListener on NativeVideoActivity and
 * publishes the plugin as instance; activity attach creates the VideoPlayerHost that most calls
 * use, and activity detach releases it. onMethodCall dispatches on the method name:
 * embedded-player calls go straight to the host, openPlayer and openMultiview start activities,
 * and wp* calls are posted to the main handler as runnables. The argument helpers give every read
 * a default, so a missing key becomes false, 0, "" or an empty list.
 */
package player;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fensatec.native_video.NativeMultiviewActivity;
import com.fensatec.native_video.NativeVideoActivity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.task.TaskRunnable;

/**
 * The bridge from the Flutter side to the native player: one method channel whose calls drive
 * the embedded player (VideoPlayerHost), open the full-screen player and the multiview, and
 * remote-control the full-screen player. Position reports and typed chat go back to Dart on the
 * same channel.
 */
public final class NativeVideoPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /** The registered plugin, for senders that are built without one (the chat overlay's). */
    public static NativeVideoPlugin instance;

    /**
     * Bound to the main looper, so everything posted here, the wp* runnables and ChatSender's
     * messages, runs on the UI thread whichever thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on engine attach and shared with WpTransportListener and with TaskRunnable kind 18
     * through ChatSender, so all traffic back to Dart uses this one channel.
     */
    public MethodChannel channel;
    public Activity activity;
    /**
     * Exists from activity attach to activity detach; onMethodCall's host-backed cases use it.
     */
    public VideoPlayerHost host;

    @Override
    public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "native_video");
        channel.setMethodCallHandler(this);
        NativeVideoActivity.transportListener = new WpTransportListener(this, channel);
        // Published after the channel is set, so a sender that finds the instance also finds its
        // channel in place.
        instance = this;
    }

    @Override
    public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Unhooks only the call handler; the channel object itself is kept.
        channel.setMethodCallHandler(null);
        // A plugin registered since then keeps the statics.
        if (instance == this) {
            NativeVideoActivity.transportListener = null;
            instance = null;
        }
    }

    @Override
    public final void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
        // The cast requires the hosting activity to be a FlutterActivity and throws
        // ClassCastException for any other type.
        host = new VideoPlayerHost((FlutterActivity) activity);
    }

    /**
     * Both config-change callbacks are empty, so host and activity keep their values across them.
     */
    @Override
    public final void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    }

    @Override
    public final void onDetachedFromActivity() {
        // PlayerAction 16 releases the embedded player unless it was handed over.
        if (host != null) {
            // Run directly rather than posted, since host is cleared right after and both steps
            // need it.
            new PlayerAction(host, 16).run();
            host.removeOverlays();
        }
        host = null;
        activity = null;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        VideoPlayerHost host = this.host;
        Object reply = null;
        switch (call.method) {
            // The embedded player, by VideoPlayerHost's method names.
            case "embedPlayer":
                host.embedPlayer(text(call, "url"), bool(call, "autoplay"), integer(call, "x"), integer(call, "y"), integer(call, "width"), integer(call, "height"), null);
                break;
            case "setUserAgent": host.setUserAgent(text(call, "value")); break;
            case "setMaxVideoHeight": host.setMaxVideoHeight(integer(call, "value")); break;
            case "releasePlayer": host.releasePlayer(); break;
            // runOnUiThread runs the action at once when already on the UI thread and queues it
            // otherwise.
            case "disposePlayers": host.activity.runOnUiThread(new PlayerAction(host, 16)); break;
            case "releaseOrphanedPlayer": host.activity.runOnUiThread(new PlayerAction(host, 10)); break;
            case "removeOverlays": host.removeOverlays(); break;
            case "applyAspectRatio": host.applyAspectRatio(text(call, "mode")); break;
            case "getAudioTracks": reply = host.getAudioTracks(); break;
            case "getSubtitleTracks": reply = host.getSubtitleTracks(); break;
            case "selectAudioTrack": host.selectAudioTrack(integer(call, "index")); break;
            case "selectSubtitleTrack": host.selectSubtitleTrack(integer(call, "index")); break;
            case "subtitlesOff": host.clearTrackOverrides(); break;
            case "showOptionsList":
                host.showOptionsList(call.argument("items"), integer(call, "selected"));
                break;
            case "hideOptionsList": host.hideOptionsList(); break;
            case "showCategoryList":
                host.showCategoryList(call.argument("items"), integer(call, "selected"));
                break;
            case "hideCategoryList": host.hideCategoryList(); break;
            case "showChannelList":
                host.showChannelList(call.argument("items"), integer(call, "selected"));
                break;
            case "hideChannelList": host.hideChannelList(); break;
            case "showEpgList": host.showEpgList(call.argument("items"), integer(call, "selected")); break;
            case "hideEpgList": host.hideEpgList(); break;
            case "showBrowser":
                host.showBrowser(integer(call, "selected_channel"), integer(call, "selected_category"), call.argument("channels"), call.argument("categories"));
                break;
            case "hideBrowser": host.hideBrowser(); break;
            case "showBanner":
                host.showBanner(text(call, "badge"), text(call, "name"), text(call, "subtitle"), text(call, "footer"), integer(call, "progress"), text(call, "accent_color"), text(call, "logo"), text(call, "description"));
                break;
            case "setTimeshiftEnabled": host.setTimeshiftEnabled(bool(call, "enabled")); break;
            case "startTimeshift": host.startTimeshift(null); break;
            case "pauseTimeshift": host.pauseTimeshift(); break;
            case "resumeTimeshift": host.resumeTimeshift(); break;
            case "seekTimeshiftTo": host.seekTimeshiftTo(number(call, "position_ms")); break;
            case "seekTimeshiftBy": host.seekTimeshiftBy(number(call, "offset_ms")); break;
            case "goLive": host.goLive(); break;
            case "isTimeshiftActive": reply = host.isActive(); break;
            case "enablePip": host.enablePip(); break;
            case "pause": host.pause(); break;
            case "showChat": host.showChat(); break;
            case "hideChat": host.hideChat(); break;
            case "showChatMessage": host.showChatMessage(text(call, "text")); break;
            case "showChatToast": host.showChatToast(text(call, "text")); break;
            // The full-screen player, optionally taking over the embedded one.
            case "openPlayer": openPlayer(call); break;
            case "openMultiview": {
                // Each stream map contributes its "url", "" when missing; an absent "streams" list
                // opens the multiview with an empty array.
                List<Map> streams = list(call, "streams");
                String[] urls = new String[streams.size()];
                for (int i = 0; i < urls.length; i++) {
                    urls[i] = text(streams.get(i), "url");
                }
                // The URLs travel as a String[] extra named "urls".
                activity.startActivity(new Intent(activity, NativeMultiviewActivity.class).putExtra("urls", urls));
                break;
            }
            // Remote control of the full-screen player.
            case "wpCommand": handler.post(new PlayerCommandRunnable(text(call, "command"), 2)); break;
            case "wpChatMessage": handler.post(new PlayerCommandRunnable(text(call, "text"), 0)); break;
            case "wpChatToast": handler.post(new PlayerCommandRunnable(text(call, "text"), 1)); break;
            case "wpVolume":
                // Volume carries a command string and a level, 0 when absent.
                handler.post(new TaskRunnable(19, text(call, "command"), integer(call, "level")));
                break;
            case "wpBind": handler.post(new WpBindRunnable(bool(call, "active"))); break;
            case "wpClose": handler.post(new ActivityActionRunnable(0)); break;
            case "wpChatClose": handler.post(new ActivityActionRunnable(1)); break;
            case "wpChatOpen": handler.post(new ActivityActionRunnable(2)); break;
            // Unknown methods answer notImplemented and return early, so result is never answered
            // twice.
            default:
                result.notImplemented();
                return;
        }
        // One success per handled call; reply stays null except for the track getters and
        // isTimeshiftActive.
        result.success(reply);
    }

    /**
     * Hands the lists over through PlaybackState (reset first, so absent lists are empty), detaches
     * the embedded player when "handover" is set, and starts NativeVideoActivity.
     */
    public final void openPlayer(MethodCall call) {
        PlaybackState.reset();
        ArrayList channels = new ArrayList();
        for (Map m : list(call, "channels")) {
            // Dart keys are snake_case: "now_title" fills nowTitle.
            channels.add(new Channel(text(m, "number"), text(m, "name"), text(m, "url"), text(m, "now_title"), text(m, "logo"), text(m, "category")));
        }
        PlaybackState.setChannels(channels);
        ArrayList categories = new ArrayList();
        for (Map m : list(call, "categories")) {
            categories.add(new Category(text(m, "id"), text(m, "title")));
        }
        PlaybackState.setCategories(categories);
        ArrayList epg = new ArrayList();
        for (Map m : list(call, "epg")) {
            epg.add(new EpgProgram(text(m, "title"), text(m, "description"), number(m, "start_ms"), number(m, "stop_ms")));
        }
        PlaybackState.setEpgEntries(epg);
        // Selections are indices, 0 when missing; a missing title becomes "".
        PlaybackState.setSelectedCategory(integer(call, "selected_category"));
        PlaybackState.setSelectedChannel(integer(call, "selected_channel"));
        PlaybackState.setTitle(text(call, "title"));
        // Detached before startActivity, so the handoff slot is filled by the time
        // NativeVideoActivity looks for a pending player.
        if (bool(call, "handover")) {
            host.detachPlayer();
        }
        Intent intent = new Intent(activity, NativeVideoActivity.class);
        intent.putExtra("url", text(call, "url"));
        intent.putExtra("live", bool(call, "live"));
        intent.putExtra("poster", text(call, "poster"));
        activity.startActivity(intent);
    }

    public static boolean bool(MethodCall call, String key) {
        // Only a Boolean true counts; absent, null, false and non-Boolean values such as the
        // string "true" all give false.
        return Boolean.TRUE.equals(call.argument(key));
    }

    /** Dart ints arrive as Integer or Long; absent is 0. */
    public static int integer(MethodCall call, String key) {
        // A narrowing cast of the long: values past the int range wrap, so 4294967297 becomes 1.
        return (int) number(call, key);
    }

    public static long number(MethodCall call, String key) {
        Number value = call.argument(key);
        // Any Number is accepted; a Double such as 2.9 truncates to 2.
        return value != null ? value.longValue() : 0L;
    }

    public static long number(Map map, String key) {
        // The cast throws ClassCastException if the map holds a non-number under key.
        Number value = (Number) map.get(key);
        return value != null ? value.longValue() : 0L;
    }

    public static List<Map> list(MethodCall call, String key) {
        List<Map> value = call.argument(key);
        // The fallback is a new empty list, so callers can iterate without a null check.
        return value != null ? value : new ArrayList<Map>();
    }

    /** Map values as the non-null strings the adapters read; absent is "". */
    public static String text(Map map, String key) {
        Object value = map.get(key);
        // toString keeps non-string values usable, so the number 7 becomes "7".
        return value != null ? value.toString() : "";
    }

    /** String arguments the same way; absent or null is "". */
    public static String text(MethodCall call, String key) {
        Object value = call.argument(key);
        return value != null ? value.toString() : "";
    }
}
