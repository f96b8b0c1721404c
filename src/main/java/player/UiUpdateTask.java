/*
 * Performs one of many timed or posted steps on a NativeVideoActivity, chosen by taskId. Each run
 * reads and writes the activity's fields directly, such as player, channels, channelIndex, panels
 * and key-hold flags. The result therefore depends on the activity's state when the task runs, not
 * when it was created. The steps cover hiding bars, finishing, recovering or re-tuning playback,
 * long-press handling, list scrolling, panel tasks and badge updates.
 */
package player;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fensatec.native_video.NativeVideoActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.media3.common.BasePlayer;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;

public final class UiUpdateTask implements Runnable {
    public final NativeVideoActivity activity;
    /**
     * Ids 0 to 13 each have their own branch. Any other value runs the default branch.
     */
    public final int taskId;

    public UiUpdateTask(NativeVideoActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0:
                View infoBar = this.activity.infoBar;
                if (infoBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("infoBar");
                    throw null;
                }
                // GONE, so the bar also gives up its layout space.
                infoBar.setVisibility(View.GONE);
                break;
            case 1:
                View controlBar = this.activity.controlBar;
                if (controlBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controlBar");
                    throw null;
                }
                controlBar.setVisibility(View.GONE);
                break;
            case 2:
                this.activity.finishWithResult();
                break;
            case 3:
                ExoPlayer player = this.activity.player;
                // Case 3 recovers only while the player is buffering. Case 4 recovers whenever
                // a player exists.
                if (player != null && ((ExoPlayerImpl) player).getPlaybackState() == Player.STATE_BUFFERING) {
                    // recoverPlayback receives the same player that was just checked, not a second
                    // read of the field.
                    this.activity.recoverPlayback(player);
                    break;
                }
                break;
            case 4:
                ExoPlayer player2 = this.activity.player;
                if (player2 != null) {
                    this.activity.recoverPlayback(player2);
                    break;
                }
                break;
            case 5:
                ExoPlayer player3 = this.activity.player;
                if (player3 != null) {
                    String url = "";
                    // Uses the selected channel's URL when channelIndex is in range, otherwise
                    // currentUrl. Nothing is re-tuned when StringsKt.isBlank holds for the chosen URL.
                    if (!this.activity.channels.isEmpty() && this.activity.channelIndex >= 0 && this.activity.channelIndex < this.activity.channels.size()) {
                        url = this.activity.channels.get(this.activity.channelIndex).url;
                    } else if (!StringsKt.isBlank(this.activity.currentUrl)) {
                        url = this.activity.currentUrl;
                    }
                    if (!StringsKt.isBlank(url)) {
                        Log.w("GhostFreeze", "reTuneLive(fast): ".concat(url));
                        ((BasePlayer) player3).setMediaItem(MediaItem.fromUri(url));
                        ExoPlayerImpl exoPlayer = (ExoPlayerImpl) player3;
                        exoPlayer.prepare();
                        exoPlayer.setPlayWhenReady(true);
                        break;
                    }
                }
                break;
            case 6:
                // All three flags are set even when no channel switch follows, so the long press
                // counts as handled either way.
                this.activity.leftConsumed = true;
                this.activity.leftHeld = false;
                this.activity.leftLongPressed = true;
                if (!this.activity.channels.isEmpty()) {
                    int prev = this.activity.previousChannelIndex;
                    // Switches back only to a valid index that differs from the current one. With
                    // previousChannelIndex 3 and channelIndex 3, nothing changes.
                    if (prev >= 0 && prev < this.activity.channels.size() && prev != this.activity.channelIndex) {
                        this.activity.selectChannel(prev);
                        break;
                    }
                }
                break;
            case 7:
                // The flags are set before showBottomBar, so they are already in place when the
                // bar appears.
                this.activity.enterConsumed = true;
                this.activity.enterHeld = false;
                this.activity.enterLongHeld = true;
                this.activity.showBottomBar();
                break;
            case 8:
                AbsListView epgList = this.activity.epgList;
                if (epgList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("epgList");
                    throw null;
                }
                // Scrolls so the current EPG row sits just below the top edge, offset by dp(4).
                epgList.setSelectionFromTop(this.activity.epgIndex, this.activity.dp(4));
                break;
            case 9:
                ListView listView = this.activity.channelPanel;
                if (listView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelPanel");
                    throw null;
                }
                // Keeps the selected channel row on screen. A row at or above the first visible
                // one is pinned to the top. A row at or past the last visible one is placed so
                // that it ends at the bottom. Rows in between cause no scroll.
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                ListView listView2 = this.activity.channelPanel;
                if (listView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelPanel");
                    throw null;
                }
                int lastVisiblePosition = listView2.getLastVisiblePosition();
                ListView listView3 = this.activity.channelPanel;
                if (listView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelPanel");
                    throw null;
                }
                View firstChild = listView3.getChildAt(0);
                // The first child's height is taken as the height of every row. When there is no
                // child, it stays 0 and the smooth-scroll branch is used instead.
                int height = firstChild != null ? firstChild.getHeight() : 0;
                int selected = this.activity.channelListIndex;
                if (selected <= firstVisiblePosition) {
                    ListView listView4 = this.activity.channelPanel;
                    if (listView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channelPanel");
                        throw null;
                    }
                    listView4.setSelectionFromTop(selected, 0);
                    break;
                } else if (selected >= lastVisiblePosition && height > 0) {
                    ListView listView5 = this.activity.channelPanel;
                    if (listView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channelPanel");
                        throw null;
                    }
                    // The top offset puts the row's bottom at the list's bottom. With a list
                    // height of 600 and a row height of 60, the row is placed at 540.
                    listView5.setSelectionFromTop(selected, listView5.getHeight() - height);
                    break;
                } else if (selected >= lastVisiblePosition) {
                    ListView listView6 = this.activity.channelPanel;
                    if (listView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channelPanel");
                        throw null;
                    }
                    listView6.smoothScrollToPosition(selected);
                    break;
                }
                break;
            case 10:
                this.activity.bottomBarSelectable = false;
                break;
            case 11:
                // Case 11 goes through getPipController, while case 12 reads the field and does
                // nothing when it is null. Both run their PanelTask on the UI thread.
                ChatOverlay pipController = this.activity.getPipController();
                pipController.activity.runOnUiThread(new PanelTask(pipController, 0));
                break;
            case 12:
                ChatOverlay chatOverlay = this.activity.pipController;
                if (chatOverlay != null) {
                    chatOverlay.activity.runOnUiThread(new PanelTask(chatOverlay, 3));
                    break;
                }
                break;
            case 13:
                this.activity.updateBadges();
                break;
            default:
                // For non-live content, the saved format is applied only once per activity, with
                // "original" used when none is stored. aspectApplied is set before applying, so
                // later runs skip this step, while updateBadges runs every time.
                if (!this.activity.live && !this.activity.aspectApplied) {
                    this.activity.aspectApplied = true;
                    String format = this.activity.getSharedPreferences("ghost_vod_prefs", Context.MODE_PRIVATE)
                            .getString("vod_format", "original");
                    this.activity.applyAspectRatio(format != null ? format : "original");
                }
                this.activity.updateBadges();
                break;
        }
    }
}
