/*
 * Plays one stream full-screen and drives every overlay from the D-pad. onCreate reads the extras
 * and PlaybackState, builds the view tree, and then either adopts the player held by PlayerHandoff
 * or builds its own. It starts playback unless the adopted player already has that URL. Key events
 * go through dispatchKeyEvent into side, vertical and closeTop, which check the open layers in a
 * fixed order (chat panel, bottom bar, menu, category/channel panels, guide) so only the topmost
 * one reacts. Delayed work runs on handler, whose callbacks onDestroy clears before it hands the
 * player back or releases it.
 */
package com.fensatec.native_video;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import handoff.PlayerHandoff;
import player.ActivityAction;
import player.BitmapLruCache;
import player.Category;
import player.Channel;
import player.ChatOverlay;
import player.ChatSender;
import player.ClickDispatcher;
import player.ControlsLongClickListener;
import player.EpgProgram;
import player.ListItemClickListener;
import player.MenuItemFactory;
import player.MenuOption;
import player.PanelTask;
import player.PlaybackState;
import player.PlaybackTicker;
import player.PlayerEventListener;
import player.PosterUpdater;
import player.SeekBarListener;
import player.SleepTimerAction;
import player.SubtitleToggleAction;
import player.SubtitleTrackTask;
import player.ThumbnailLoader;
import player.ThumbnailTask;
import player.UiUpdateTask;
import player.VideoListAdapter;
import player.VideoPlayerHost;

import com.google.common.collect.UnmodifiableListIterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;

/**
 * The full-screen player the plugin opens with the extras "url", "live" and "poster"; the channel
 * list, categories, programme guide, selected channel/category and title come from PlaybackState.
 * Views are built in code. The player's events arrive through PlayerEventListener kind 0.
 */
public final class NativeVideoActivity extends Activity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so a
     * newer activity's value survives an older one being destroyed.
     */
    public static NativeVideoActivity activeInstance;
    /** Set by the plugin; receives (position ms, playing). */
    public static Function2<Object, Object, Object> transportListener;

    public ExoPlayer player;
    /** True when player is the embedded one taken from PlayerHandoff; on close it goes back there. */
    public boolean adopted;
    public final PlayerEventListener playerListener = new PlayerEventListener(0, this);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean active;
    public boolean running;
    public boolean live;
    public String currentUrl = "";
    public int retryCount;
    public int holdLimit = 3;
    public long lastReportMs = -1L;
    public long lastReportTime;
    public long longPressMs = 6000L;
    /**
     * Delay before the first PlaybackTicker kind 0 is posted for live streams.
     */
    public long emitIntervalMs = 2000L;
    /**
     * While true, updateControls leaves the position text and seek bar alone.
     */
    public boolean seeking;
    public boolean aspectApplied;
    public List<Channel> channels = new ArrayList<>();
    public int channelIndex;
    /**
     * Stays -1 until selectChannel first moves to a different channel.
     */
    public int previousChannelIndex = -1;
    /**
     * Holds indices into channels, not Channel objects; filterChannels rebuilds it from
     * categoryIndex.
     */
    public List<Integer> filteredChannels = new ArrayList<>();
    /**
     * A position inside filteredChannels, not inside channels.
     */
    public int channelListIndex;
    public int categoryIndex;
    public List<EpgProgram> epgPrograms = new ArrayList<>();
    public int epgIndex;
    public List<MenuOption> menuItems = new ArrayList<>();
    public int menuIndex;
    public boolean menuVisible;
    public boolean bottomBarVisible;
    public boolean bottomBarSelectable;
    public int bottomIndex;
    /**
     * Hold bookkeeping for the Enter and Left keys, set and cleared in dispatchKeyEvent.
     */
    public boolean leftConsumed, leftHeld, leftLongPressed, enterConsumed, enterHeld, enterLongHeld;
    public final int brandColor = Color.parseColor("#7C5CFF");
    public final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * The same cache object ThumbnailLoader holds, so images cached there are hits here too.
     */
    public final BitmapLruCache thumbnailCache = ThumbnailLoader.memoryCache;
    public ChatOverlay pipController;

    /**
     * Each task below is one reused instance per kind, which lets removeCallbacks cancel exactly
     * the pending copy before it is posted again.
     */
    public final PlaybackTicker positionRunnable = new PlaybackTicker(this, 3);
    public final UiUpdateTask retuneRunnable = new UiUpdateTask(this, 5);
    public final UiUpdateTask bufferingRunnable = new UiUpdateTask(this, 3);
    public final UiUpdateTask retryRunnable = new UiUpdateTask(this, 4);
    public final UiUpdateTask sleepRunnable = new UiUpdateTask(this, 2);
    final PlaybackTicker controlsTicker = new PlaybackTicker(this, 1);
    final UiUpdateTask hideInfo = new UiUpdateTask(this, 0);
    final UiUpdateTask hideControls = new UiUpdateTask(this, 1);
    final UiUpdateTask leftHold = new UiUpdateTask(this, 6);
    final UiUpdateTask enterHold = new UiUpdateTask(this, 7);

    public FrameLayout root;
    public SurfaceView videoView;
    public ImageView playButton;
    public ListView categoryPanel;
    public ListView channelPanel;
    public LinearLayout epgPanel;
    public ListView epgList;
    public ListView menuList;
    public LinearLayout infoBar;
    public TextView infoText;
    public ImageView infoLogo;
    public LinearLayout controlBar;
    public TextView ctrlTitle;
    public TextView ctrlPos;
    public TextView ctrlDur;
    public SeekBar seekBar;
    public ImageView ctrlPoster;
    public LinearLayout bottomBar;
    public TextView badge;
    public TextView subtitleText;

    /**
     * Static so a ticker can call it with the activity; it sends nothing when no listener is set
     * or player is null, as it is after onDestroy.
     */
    public static void emitPosition(NativeVideoActivity act) {
        ExoPlayerImpl p = (ExoPlayerImpl) act.player;
        if (transportListener != null && p != null) {
            transportListener.invoke(Long.valueOf(p.getCurrentPosition()), Boolean.valueOf(p.getPlayWhenReady()));
        }
    }

    public static String formatTime(long ms) {
        // Negative input clamps to 0, so -5000 prints "00:00".
        long s = Math.max(0L, ms) / 1000;
        // Hours appear only from one hour up: 3725000 ms gives "1:02:05", and 65000 ms gives
        // "01:05".
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeInstance = this;
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // A missing url extra becomes empty, so currentUrl is never null.
        currentUrl = url != null ? url : "";
        live = intent.getBooleanExtra("live", false);
        // These take the PlaybackState lists by reference; the casts copy nothing.
        channels = (List<Channel>) PlaybackState.channels;
        epgPrograms = (List<EpgProgram>) PlaybackState.epgEntries;
        channelIndex = PlaybackState.selectedChannel;
        categoryIndex = PlaybackState.selectedCategory;
        // A blank URL falls back to the selected channel's URL, but only when that index is valid.
        if (StringsKt.isBlank(currentUrl) && channelIndex >= 0 && channelIndex < channels.size()) {
            currentUrl = channels.get(channelIndex).url;
        }
        // buildViews must run before ctrlTitle, ctrlPoster or any panel is touched below.
        buildViews();
        filterChannels();
        ctrlTitle.setText(PlaybackState.title);
        String poster = intent.getStringExtra("poster");
        if (poster != null && !StringsKt.isBlank(poster)) {
            // The poster URL is stored as the view's tag before loading. Target 0 here is the
            // poster, while showInfoBar uses target 1 for the channel logo.
            ctrlPoster.setTag(poster);
            loadImage(poster, 0);
        }
        // Adopts only when the handoff is pending and holds a player; otherwise a new player is
        // built that this activity owns and releases.
        adopted = PlayerHandoff.sharedPending && PlayerHandoff.sharedPlayer != null;
        ExoPlayerImpl p = adopted ? PlayerHandoff.sharedPlayer : new ExoPlayer.Builder(this).build();
        // Surface and listener are attached before play, so the first events of a new load reach
        // playerListener.
        p.setVideoSurfaceView(videoView);
        p.listeners.add(playerListener);
        player = p;
        // An adopted player already on currentUrl keeps playing without a reload. onDestroy
        // records sharedSource, which is what this check compares against next time.
        if (!adopted || !currentUrl.equals(PlayerHandoff.sharedSource)) {
            play(currentUrl);
        }
        // The preference defaults to on. When it is off, VOD runs SubtitleToggleAction mode 0, the
        // same action as the subtitle menu's Off item, and live streams skip the check.
        if (!live && !getSharedPreferences("ghost_vod_prefs", MODE_PRIVATE).getBoolean("subs_on", true)) {
            new SubtitleToggleAction(p, this, 0).invoke();
        }
        if (live) {
            // Live streams begin reporting after emitIntervalMs, and VOD shows the control bar
            // instead.
            handler.postDelayed(new PlaybackTicker(this, 0), emitIntervalMs);
            if (!channels.isEmpty()) {
                // The info bar only makes sense with a channel list to read from.
                showInfoBar();
            }
        } else {
            showControls();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Callbacks are removed first, so no ticker or hide task runs against a player being
        // handed off or released.
        handler.removeCallbacksAndMessages(null);
        ExoPlayerImpl p = (ExoPlayerImpl) player;
        // player is nulled before cleanup, so emitPosition and the position and duration getters
        // see no player from here on.
        player = null;
        if (p != null && adopted) {
            // Left playing in PlayerHandoff for the next embedded surface (or PlayerAction 10).
            p.clearVideoSurfaceView(videoView);
            p.listeners.remove(playerListener);
            PlayerHandoff.sharedSource = currentUrl;
        } else if (p != null) {
            // A player this activity built is stopped and released.
            p.stop();
            p.release();
        }
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    private void buildViews() {
        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new SurfaceView(this);
        videoView.setOnClickListener(new ClickDispatcher(2, this));
        videoView.setOnLongClickListener(new ControlsLongClickListener(this));
        root.addView(videoView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER));

        // Subtitle text starts hidden and sits 48dp above the bottom edge.
        subtitleText = text(20f);
        subtitleText.setGravity(Gravity.CENTER);
        subtitleText.setShadowLayer(4f, 0f, 0f, Color.BLACK);
        subtitleText.setVisibility(View.GONE);
        FrameLayout.LayoutParams subLp = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        subLp.bottomMargin = dp(48);
        root.addView(subtitleText, subLp);

        // The badge sits at the top right and is shown or hidden by updateBadges.
        badge = text(12f);
        badge.setPadding(dp(8), dp(3), dp(8), dp(3));
        badge.setBackgroundColor(Color.parseColor("#99000000"));
        badge.setVisibility(View.GONE);
        FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP | Gravity.END);
        badgeLp.setMargins(0, dp(16), dp(16), 0);
        root.addView(badge, badgeLp);

        // Control bar: poster and title, position / seek bar / duration, then the buttons.
        controlBar = bar(LinearLayout.VERTICAL);
        LinearLayout head = new LinearLayout(this);
        head.setGravity(Gravity.CENTER_VERTICAL);
        ctrlPoster = new ImageView(this);
        ctrlPoster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        head.addView(ctrlPoster, new LinearLayout.LayoutParams(dp(48), dp(72)));
        ctrlTitle = text(18f);
        ctrlTitle.setPadding(dp(12), 0, 0, 0);
        head.addView(ctrlTitle);
        controlBar.addView(head);
        LinearLayout seekRow = new LinearLayout(this);
        seekRow.setGravity(Gravity.CENTER_VERTICAL);
        ctrlPos = text(14f);
        seekRow.addView(ctrlPos);
        seekBar = new SeekBar(this);
        // Progress counts thousandths of the duration, matching pos * 1000 / dur in
        // updateControls.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        seekRow.addView(seekBar, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f));
        ctrlDur = text(14f);
        seekRow.addView(ctrlDur);
        controlBar.addView(seekRow);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        // Each button's int is an ActivityAction code; the -10 button's 21 and the +10 button's 23
        // are also what side runs for VOD left and right.
        button(buttons, "\u21BA", 20);
        button(buttons, "-10", 21);
        playButton = new ImageView(this);
        // This starting icon is the one updateControls sets while playWhenReady is false.
        playButton.setImageResource(2131230817);
        playButton.setOnClickListener(new ClickDispatcher(0, new ActivityAction(22, this)));
        buttons.addView(playButton, new LinearLayout.LayoutParams(dp(48), dp(48)));
        button(buttons, "+10", 23);
        button(buttons, "CC", 24);
        button(buttons, "\u2630", 25);
        controlBar.addView(buttons);
        controlBar.setVisibility(View.GONE);
        // controlBar and infoBar share the bottom edge. Children added later draw on top, so the
        // info bar covers the controls when both are visible.
        root.addView(controlBar, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM));

        infoBar = bar(LinearLayout.HORIZONTAL);
        infoBar.setGravity(Gravity.CENTER_VERTICAL);
        infoLogo = new ImageView(this);
        infoBar.addView(infoLogo, new LinearLayout.LayoutParams(dp(64), dp(64)));
        infoText = text(18f);
        infoText.setPadding(dp(16), 0, 0, 0);
        infoBar.addView(infoText);
        infoBar.setVisibility(View.GONE);
        root.addView(infoBar, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM));

        // The panels are added after the bars, so they draw above them, and each starts hidden.
        categoryPanel = list(VideoListAdapter.MODE_CATEGORY, dp(240), Gravity.START);
        channelPanel = list(VideoListAdapter.MODE_CHANNEL, dp(320), Gravity.START);
        epgPanel = bar(LinearLayout.VERTICAL);
        epgList = new ListView(this);
        epgList.setAdapter(new VideoListAdapter(this, VideoListAdapter.MODE_EPG));
        epgPanel.addView(epgList, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        epgPanel.setVisibility(View.GONE);
        root.addView(epgPanel, new FrameLayout.LayoutParams(dp(380), MATCH_PARENT, Gravity.END));
        menuList = list(VideoListAdapter.MODE_MENU, dp(320), Gravity.CENTER);
        // Clicks on the menu list are handled by ListItemClickListener; key navigation moves
        // menuIndex in vertical.
        menuList.setOnItemClickListener(new ListItemClickListener(this));

        bottomBar = new LinearLayout(this);
        bottomBar.setGravity(Gravity.CENTER);
        bottomBar.setPadding(0, dp(16), 0, dp(24));
        bottomBar.setVisibility(View.GONE);
        // The bottom bar is the last child added, so it draws above everything else.
        root.addView(bottomBar, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    private TextView text(float size) {
        TextView t = new TextView(this);
        t.setTextColor(Color.WHITE);
        t.setTextSize(size);
        return t;
    }

    private LinearLayout bar(int orientation) {
        LinearLayout l = new LinearLayout(this);
        l.setOrientation(orientation);
        l.setBackgroundColor(Color.parseColor("#CC101014"));
        l.setPadding(dp(24), dp(12), dp(24), dp(12));
        return l;
    }

    private void button(LinearLayout row, String label, int action) {
        TextView b = text(18f);
        b.setText(label);
        b.setPadding(dp(16), dp(8), dp(16), dp(8));
        b.setOnClickListener(new ClickDispatcher(0, new ActivityAction(action, this)));
        row.addView(b);
    }

    private ListView list(int mode, int width, int gravity) {
        ListView l = new ListView(this);
        l.setBackgroundColor(Color.parseColor("#E6101014"));
        l.setAdapter(new VideoListAdapter(this, mode));
        l.setVisibility(View.GONE);
        // The menu is only as tall as its items, while the side panels fill the height.
        root.addView(l, new FrameLayout.LayoutParams(width, mode == VideoListAdapter.MODE_MENU ? WRAP_CONTENT : MATCH_PARENT, gravity));
        return l;
    }

    /**
     * Every list built here holds a VideoListAdapter, and this cast requires it to be a
     * BaseAdapter.
     */
    private static void refresh(ListView l) {
        ((BaseAdapter) l.getAdapter()).notifyDataSetChanged();
    }

    public final int dp(int value) {
        // Scales by display density and truncates; at density 1.5, dp(3) gives 4 pixels.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void play(String url) {
        ExoPlayerImpl p = (ExoPlayerImpl) player;
        // With no player or a blank URL it does nothing, and the current item keeps playing.
        if (p != null && !StringsKt.isBlank(url)) {
            p.setMediaItem(MediaItem.fromUri(url));
            p.prepare();
            p.setPlayWhenReady(true);
        }
    }

    /** Reloads the current URL; on-demand playback resumes where it was. */
    public final void recoverPlayback(ExoPlayer s) {
        ExoPlayerImpl p = (ExoPlayerImpl) s;
        // Live restarts at the default position. VOD reads its position before setMediaItem resets
        // it; for example, at 95000 ms it seeks back to 95000.
        long pos = live ? 0L : p.getCurrentPosition();
        Log.w("GhostFreeze", "recoverPlayback " + currentUrl);
        p.setMediaItem(MediaItem.fromUri(currentUrl));
        // The seek comes before prepare, so loading starts at the saved spot; a position of 0
        // skips the seek.
        if (pos > 0) {
            p.seekTo(pos);
        }
        p.prepare();
        p.setPlayWhenReady(true);
    }

    public final long getPositionMs() {
        ExoPlayerImpl p = (ExoPlayerImpl) player;
        return p != null ? p.getCurrentPosition() : 0L;
    }

    public final long getDurationMs() {
        ExoPlayerImpl p = (ExoPlayerImpl) player;
        // The player reports C.TIME_UNSET while the duration is unknown, so callers check for it,
        // as updateControls does.
        return p != null ? p.getDuration() : 0L;
    }

    public final void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    public final ChatOverlay getPipController() {
        // Built on first use and reused for the life of the activity.
        if (pipController == null) {
            pipController = new ChatOverlay(this, new ActivityAction(5, this), new ChatSender());
        }
        return pipController;
    }

    private void loadImage(String url, int target) {
        Object cached = thumbnailCache.get(url);
        // A cache hit updates the image right away on the calling thread; a miss loads on
        // ThumbnailLoader.executor.
        if (cached != null) {
            new PosterUpdater(this, url, (android.graphics.Bitmap) cached, target).run();
        } else {
            ThumbnailLoader.executor.execute(new ThumbnailTask(this, url, target));
        }
    }

    public final void showControls() {
        controlBar.setVisibility(View.VISIBLE);
        // Removing before posting leaves one ticker and one hide timer pending at most; each call
        // restarts the 5 s hide countdown.
        handler.removeCallbacks(controlsTicker);
        handler.post(controlsTicker);
        handler.removeCallbacks(hideControls);
        handler.postDelayed(hideControls, 5000L);
    }

    public final void updateControls() {
        ExoPlayerImpl p = (ExoPlayerImpl) player;
        // The icon follows playWhenReady, even while seeking.
        playButton.setImageResource(p != null && p.getPlayWhenReady() ? 2131230816 : 2131230817);
        // Position updates are skipped while seeking, so the thumb is not pulled back mid-drag.
        if (p == null || seeking) {
            return;
        }
        long pos = p.getCurrentPosition();
        long dur = p.getDuration();
        ctrlPos.setText(formatTime(pos));
        // An unknown or zero duration leaves the duration text and seek bar as they were. For
        // example, pos 30000 and dur 120000 give progress 250.
        if (dur > 0 && dur != C.TIME_UNSET) {
            ctrlDur.setText(formatTime(dur));
            seekBar.setProgress((int) (pos * 1000 / dur));
        }
    }

    public final void refreshPlaybackUi() {
        updateControls();
        showControls();
    }

    public final void showInfoBar() {
        // An invalid channelIndex, including any index into an empty list, shows nothing.
        if (channelIndex < 0 || channelIndex >= channels.size()) {
            return;
        }
        Channel c = channels.get(channelIndex);
        // For number "101", name "News" and now title "Evening", the text reads "101  News" with
        // "Evening" on a second line.
        String name = c.number.isEmpty() ? c.name : c.number + "  " + c.name;
        infoText.setText(c.nowTitle.isEmpty() ? name : name + "\n" + c.nowTitle);
        infoLogo.setTag(c.logo);
        // The old logo is cleared first so it does not stay up while the new one loads; a blank
        // logo leaves the view empty.
        infoLogo.setImageDrawable(null);
        if (c.logo != null && !StringsKt.isBlank(c.logo)) {
            loadImage(c.logo, 1);
        }
        infoBar.setVisibility(View.VISIBLE);
        // Each call restarts the 5 s countdown to hiding the bar.
        handler.removeCallbacks(hideInfo);
        handler.postDelayed(hideInfo, 5000L);
    }

    public final void updateBadges() {
        ExoPlayerImpl p = (ExoPlayerImpl) player;
        if (p == null) {
            return;
        }
        // The calling thread is checked before the videoSize field is read directly.
        p.verifyApplicationThread();
        int height = p.videoSize.height;
        // Height 1080 with text tracks gives "1080p CC"; 720 without them gives "720p" after trim;
        // with neither part, the empty text hides the badge.
        String text = (height > 0 ? height + "p " : "") + (addTracks(C.TRACK_TYPE_TEXT, -1, null) > 0 ? "CC" : "");
        badge.setText(text.trim());
        badge.setVisibility(text.trim().isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void selectChannel(int index) {
        int n = channels.size();
        if (n == 0) {
            return;
        }
        // The index wraps both ways: with 5 channels, -1 becomes 4 and 5 becomes 0.
        index = ((index % n) + n) % n;
        // previousChannelIndex only moves when the channel actually changes.
        if (index != channelIndex) {
            previousChannelIndex = channelIndex;
        }
        channelIndex = index;
        // The URL always reloads, even when the index is unchanged.
        currentUrl = channels.get(index).url;
        play(currentUrl);
        showInfoBar();
    }

    public final void stepChannel(int delta) {
        selectChannel(channelIndex + delta);
    }

    private void filterChannels() {
        List<Category> cats = PlaybackState.categories;
        // An out-of-range categoryIndex, such as -1, means no filter, and every channel is listed.
        Category cat = categoryIndex >= 0 && categoryIndex < cats.size() ? cats.get(categoryIndex) : null;
        filteredChannels = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            // cat.id is the receiver of equals, so it must not be null.
            if (cat == null || cat.id.equals(channels.get(i).category)) {
                filteredChannels.add(i);
            }
        }
    }

    /** Confirm on the category panel: narrow the channel panel to that category and show it. */
    public final void applyCategory() {
        filterChannels();
        categoryPanel.setVisibility(View.GONE);
        showChannelPanel();
    }

    private void showChannelPanel() {
        // indexOf gives -1 when the playing channel is outside the filter; max turns that into the
        // first row.
        channelListIndex = Math.max(0, filteredChannels.indexOf(channelIndex));
        refresh(channelPanel);
        channelPanel.setVisibility(View.VISIBLE);
        // UiUpdateTask 9 is posted rather than run, so it runs after this call returns.
        handler.post(new UiUpdateTask(this, 9));
    }

    public final void hideChannelPanels() {
        categoryPanel.setVisibility(View.GONE);
        channelPanel.setVisibility(View.GONE);
    }

    private void showEpgPanel() {
        long now = System.currentTimeMillis();
        epgIndex = 0;
        for (int i = 0; i < epgPrograms.size(); i++) {
            EpgProgram e = epgPrograms.get(i);
            // Keeps the last programme airing now. Entries with startTime 0 or less never match,
            // and index 0 stays when nothing airs.
            if (e.startTime > 0 && e.startTime <= now && e.stopTime > now) {
                epgIndex = i;
            }
        }
        refresh(epgList);
        epgPanel.setVisibility(View.VISIBLE);
        handler.post(new UiUpdateTask(this, 8));
    }

    private void showMenu(ArrayList<MenuOption> items) {
        // Opening a menu hides the bottom bar and starts at the first item.
        hideBottomBar();
        menuItems = items;
        menuIndex = 0;
        menuVisible = true;
        refresh(menuList);
        menuList.setVisibility(View.VISIBLE);
    }

    public final void hideMenu() {
        menuVisible = false;
        menuList.setVisibility(View.GONE);
    }

    private static void option(ArrayList<MenuOption> items, String label, Function0<?> action) {
        items.add(new MenuOption(label, action));
    }

    /**
     * Adds one option per track of the type (C.TRACK_TYPE_*) running SubtitleTrackTask
     * in the given mode, and returns the number of such tracks; items may be null to only count.
     */
    private int addTracks(int type, int mode, ArrayList<MenuOption> items) {
        ExoPlayerImpl p = (ExoPlayerImpl) player;
        if (p == null) {
            return 0;
        }
        int n = 0;
        // Counts every track of the type across all groups, whether supported or not.
        UnmodifiableListIterator groups = p.getCurrentTracks().groups.listIterator(0);
        while (groups.hasNext()) {
            Tracks.Group g = (Tracks.Group) groups.next();
            if (g.mediaTrackGroup.type != type) {
                continue;
            }
            for (int i = 0; i < g.length; i++) {
                // n runs across groups, so fallback labels go "Track 1", "Track 2" over the whole
                // list.
                n++;
                if (items != null) {
                    Format f = g.getTrackFormat(i);
                    // Label choice: the height for video tracks that report one, else the format
                    // label, else the language, else the running track number.
                    String label = type == C.TRACK_TYPE_VIDEO && f.height > 0 ? f.height + "p"
                            : f.label != null ? f.label : f.language != null ? f.language : "Track " + n;
                    // mode tells SubtitleTrackTask which menu built the option: 0 audio, 1 text, 2
                    // video, as the build methods below pass.
                    option(items, label, new SubtitleTrackTask(p, g.mediaTrackGroup, i, this, mode));
                }
            }
        }
        return n;
    }

    public final void buildMainMenu() {
        ArrayList<MenuOption> m = new ArrayList<>();
        option(m, "Audio", new ActivityAction(0, this));
        option(m, "Subtitles", new ActivityAction(1, this));
        option(m, "Video", new ActivityAction(2, this));
        option(m, "Screen format", new ActivityAction(3, this));
        option(m, "Sleep timer", new ActivityAction(4, this));
        option(m, "Close", new ActivityAction(16, this));
        // menuIndex walks these options in this order.
        showMenu(m);
    }

    public final void buildAudioMenu() {
        ArrayList<MenuOption> m = new ArrayList<>();
        addTracks(C.TRACK_TYPE_AUDIO, 0, m);
        showMenu(m);
    }

    public final void buildSubtitleMenu() {
        ArrayList<MenuOption> m = new ArrayList<>();
        // Off comes first, so the track options follow it.
        option(m, "Off", new SubtitleToggleAction(player, this, 0));
        addTracks(C.TRACK_TYPE_TEXT, 1, m);
        showMenu(m);
    }

    public final void buildVideoMenu() {
        ArrayList<MenuOption> m = new ArrayList<>();
        // Auto runs SubtitleToggleAction mode 1, ahead of the per-track options.
        option(m, "Auto", new SubtitleToggleAction(player, this, 1));
        addTracks(C.TRACK_TYPE_VIDEO, 2, m);
        showMenu(m);
    }

    public final void buildScreenFormatMenu() {
        ArrayList<MenuOption> m = new ArrayList<>();
        String[] labels = {"Fit", "Fill", "16:9", "4:3", "Original"};
        for (int i = 0; i < labels.length; i++) {
            // The codes run 6 to 10 in label order, so Fit is 6 and Original is 10.
            option(m, labels[i], new ActivityAction(6 + i, this));
        }
        showMenu(m);
    }

    public final void buildSleepMenu() {
        ArrayList<MenuOption> m = new ArrayList<>();
        int[] minutes = {0, 15, 30, 60, 90};
        for (int min : minutes) {
            // 0 minutes is labelled Off, and every entry passes its minute count to
            // SleepTimerAction.
            option(m, min == 0 ? "Off" : min + " min", new SleepTimerAction(this, min));
        }
        showMenu(m);
    }

    /** fit / fill / 16:9 / 4:3 / original on the video view, as the host's AspectRatioTask does. */
    public final void applyAspectRatio(String mode) {
        ExoPlayerImpl p = (ExoPlayerImpl) player;
        if (p == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER);
        // ratio stays 0 for fit and fill, leaving the view full-size; fill differs only in the
        // cropping scaling mode.
        double ratio = 0;
        if (mode.equals("16:9")) {
            ratio = 16d / 9d;
        } else if (mode.equals("4:3")) {
            ratio = 4d / 3d;
        } else if (mode.equals("original")) {
            p.verifyApplicationThread();
            VideoSize size = p.videoSize;
            // With no known video size yet, original stays at ratio 0 and lays out like fit.
            ratio = size.width > 0 && size.height > 0 ? (double) size.width / size.height : 0;
        }
        if (ratio > 0) {
            // Uses the root's measured size, so it needs the root to be laid out already.
            VideoPlayerHost.fitVideoLayout(root.getWidth(), root.getHeight(), lp, ratio);
        }
        p.setVideoScalingMode(mode.equals("fill") ? C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                : C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        videoView.setLayoutParams(lp);
    }

    public final void saveFormat(String format) {
        // apply() writes the preference in the background and returns at once.
        getSharedPreferences("ghost_vod_prefs", MODE_PRIVATE).edit().putString("vod_format", format).apply();
    }

    public final void showBottomBar() {
        hideMenu();
        bottomBar.removeAllViews();
        // labels and actions are parallel arrays; keep them the same length and order.
        String[] labels = {"\u25C0 Ch", "Ch \u25B6", "Audio", "Subtitles", "Video", "Format", "Sleep", "Menu"};
        int[] actions = {17, 18, 11, 12, 13, 14, 15, 19};
        MenuItemFactory factory = new MenuItemFactory(this);
        // VOD starts at index 2 and drops the two channel pills, so bottomIndex 0 is Audio there.
        for (int i = live ? 0 : 2; i < labels.length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            lp.setMargins(dp(6), 0, dp(6), 0);
            bottomBar.addView((View) factory.invoke(labels[i], new ActivityAction(actions[i], this)), lp);
        }
        bottomIndex = 0;
        // The first pill is marked before the bar shows; UiUpdateTask 10 follows 400 ms later.
        markPill();
        bottomBarVisible = true;
        bottomBarSelectable = true;
        bottomBar.setVisibility(View.VISIBLE);
        handler.postDelayed(new UiUpdateTask(this, 10), 400L);
    }

    private void markPill() {
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            // The selected pill is fully opaque, and the rest are dimmed to 0.55.
            bottomBar.getChildAt(i).setAlpha(i == bottomIndex ? 1f : 0.55f);
        }
    }

    private void hideBottomBar() {
        bottomBarVisible = false;
        bottomBar.setVisibility(View.GONE);
    }

    public final void confirmBottomBarItem() {
        // The pill is read before hiding; an index with no child gives null and nothing is
        // clicked.
        View pill = bottomBar.getChildAt(bottomIndex);
        // Hiding comes before the click, so an action that opens a menu or the bar again is not
        // undone afterwards.
        hideBottomBar();
        if (pill != null) {
            pill.performClick();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the chat panel holds the focus, its views take the keys; Back closes it (closeTop).
        if (chatShowing() && pipController.panel.hasFocus() && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        // The system long-press timeout splits a short press from a hold.
        long hold = ViewConfiguration.getLongPressTimeout();
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Only the first down arms the hold timer; auto-repeats are consumed with no
                // effect.
                if (down && event.getRepeatCount() == 0) {
                    enterHeld = true;
                    enterConsumed = false;
                    enterLongHeld = false;
                    handler.postDelayed(enterHold, hold);
                } else if (!down) {
                    handler.removeCallbacks(enterHold);
                    if (enterHeld && !enterConsumed) {
                        // A short press acts as a tap on the video, through the same
                        // ClickDispatcher kind as videoView's click listener, unless enterConsumed
                        // was set meanwhile.
                        new ClickDispatcher(2, this).onClick(videoView);
                    }
                    enterHeld = false;
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (down && event.getRepeatCount() == 0) {
                    leftHeld = true;
                    leftConsumed = false;
                    leftLongPressed = false;
                    handler.postDelayed(leftHold, hold);
                } else if (!down) {
                    handler.removeCallbacks(leftHold);
                    if (leftHeld && !leftConsumed) {
                        // A short Left press acts on release, so a press that turns into a hold
                        // does not also step.
                        side(-1);
                    }
                    leftHeld = false;
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right acts on every down, repeats included, so holding it keeps stepping.
                if (down) {
                    side(1);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (down) {
                    // Up and down reach super only when vertical had nothing to move; their
                    // releases are consumed.
                    return vertical(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1) || super.dispatchKeyEvent(event);
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Closing happens on release, so the release of that press does not also leave.
                if (!down && closeTop()) {
                    return true;
                }
                // With nothing left to close, Back gets the default handling.
                return super.dispatchKeyEvent(event);
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Left / right: move along the bottom bar; live: left opens the channel panel (from there the
     * category panel), right the programme guide; on demand: -10 s / +10 s.
     */
    private void side(int dir) {
        if (bottomBarVisible) {
            // The move is clamped at both ends; with 6 pills, index 5 plus 1 stays 5.
            bottomIndex = Math.max(0, Math.min(bottomBar.getChildCount() - 1, bottomIndex + dir));
            markPill();
        } else if (menuVisible) {
            // While the menu is open, left and right do nothing.
            return;
        } else if (!live) {
            new ActivityAction(dir < 0 ? 21 : 23, this).invoke();
        } else if (dir < 0) {
            // Left over the channel panel opens the category panel above it. With the guide or
            // category panel up, left does nothing.
            if (channelPanel.getVisibility() == View.VISIBLE) {
                refresh(categoryPanel);
                categoryPanel.setVisibility(View.VISIBLE);
            } else if (categoryPanel.getVisibility() != View.VISIBLE && epgPanel.getVisibility() != View.VISIBLE) {
                showChannelPanel();
            }
        } else if (categoryPanel.getVisibility() == View.VISIBLE) {
            // Right on the category panel confirms it through applyCategory.
            applyCategory();
        } else if (channelPanel.getVisibility() != View.VISIBLE) {
            // Right opens the guide unless the channel panel is up, in which case it does nothing.
            showEpgPanel();
        }
    }

    /** Up / down move the open list; otherwise they zap live channels. */
    private boolean vertical(int dir) {
        if (menuVisible) {
            // The open layers are checked in the same order as closeTop, and each move clamps to
            // its list's ends.
            menuIndex = clamp(menuIndex + dir, menuItems.size());
            refresh(menuList);
            menuList.setSelection(menuIndex);
        } else if (categoryPanel.getVisibility() == View.VISIBLE) {
            categoryIndex = clamp(categoryIndex + dir, PlaybackState.categories.size());
            refresh(categoryPanel);
            categoryPanel.setSelection(categoryIndex);
        } else if (channelPanel.getVisibility() == View.VISIBLE) {
            channelListIndex = clamp(channelListIndex + dir, filteredChannels.size());
            refresh(channelPanel);
            // UiUpdateTask 9, like 8 for the guide, is posted after the refresh, as the panels'
            // show methods also do.
            handler.post(new UiUpdateTask(this, 9));
        } else if (epgPanel.getVisibility() == View.VISIBLE) {
            epgIndex = clamp(epgIndex + dir, epgPrograms.size());
            refresh(epgList);
            handler.post(new UiUpdateTask(this, 8));
        } else if (live && !channels.isEmpty() && !bottomBarVisible) {
            // Zapping: up runs action 18, the second bottom-bar pill's action, and down runs 17,
            // the first pill's.
            new ActivityAction(dir < 0 ? 18 : 17, this).invoke();
        } else {
            // false lets dispatchKeyEvent pass the key on to super.
            return false;
        }
        return true;
    }

    private static int clamp(int i, int size) {
        // clamp(5, 3) gives 2 and clamp(-1, 3) gives 0; an empty list (size 0) gives 0 as well.
        return Math.max(0, Math.min(size - 1, i));
    }

    private boolean chatShowing() {
        // The chat panel counts as open only while it is attached to a parent.
        return pipController != null && pipController.panel != null && pipController.panel.getParent() != null;
    }

    /** Back closes the topmost open layer; false when nothing was open. */
    private boolean closeTop() {
        // The topmost layer is checked first, so one Back closes exactly one layer.
        if (chatShowing()) {
            new PanelTask(pipController, 3).run();
        } else if (bottomBarVisible) {
            hideBottomBar();
        } else if (menuVisible) {
            hideMenu();
        } else if (categoryPanel.getVisibility() == View.VISIBLE || channelPanel.getVisibility() == View.VISIBLE) {
            hideChannelPanels();
        } else if (epgPanel.getVisibility() == View.VISIBLE) {
            epgPanel.setVisibility(View.GONE);
        } else {
            return false;
        }
        return true;
    }
}
