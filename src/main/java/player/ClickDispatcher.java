/*
 * Turns a view click into one action: callback kinds invoke the stored function, and the activity
 * kind walks a fixed priority order of what is on screen and confirms the first match, so one
 * confirm press means different things in different states. The order is bottom bar, menu,
 * category panel, channel panel, EPG panel, then the live info bar or on-demand play and pause.
 * Lateinit panel fields that are still unset throw instead of being skipped.
 */
package player;

import android.view.View;

import com.fensatec.native_video.NativeVideoActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;

/**
 * Kinds 0 and 1 run payload as a Function0. Any other kind treats payload as the activity and handles
 * a confirm press.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the branch in onClick; MenuItemFactory passes 1 together with the pill's action.
     */
    public final int action;
    public final Object payload;

    public ClickDispatcher(int action, Object payload) {
        this.action = action;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 run the same code; the cast throws ClassCastException if payload is not a
        // Function0.
        switch (this.action) {
            case 0:
                ((Function0<?>) this.payload).invoke();
                break;
            case 1:
                ((Function0<?>) this.payload).invoke();
                break;
            default:
                NativeVideoActivity activity = (NativeVideoActivity) this.payload;
                // While bottomBarSelectable is true the press does nothing at all.
                if (!activity.bottomBarSelectable) {
                    if (activity.bottomBarVisible) {
                        activity.confirmBottomBarItem();
                    } else if (activity.menuVisible) {
                        // getOrNull guards a stale menuIndex: with three items and menuIndex 5 it
                        // returns null and no action runs.
                        MenuOption menuOption = CollectionsKt.getOrNull(activity.menuItems, activity.menuIndex);
                        if (menuOption != null) {
                            menuOption.onSelect.invoke();
                        }
                    } else {
                        View categoryPanel = activity.categoryPanel;
                        if (categoryPanel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("categoryPanel");
                            throw null;
                        }
                        if (categoryPanel.getVisibility() == View.VISIBLE) {
                            activity.applyCategory();
                        } else {
                            View channelPanel = activity.channelPanel;
                            if (channelPanel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("channelPanel");
                                throw null;
                            }
                            if (channelPanel.getVisibility() == View.VISIBLE) {
                                // filteredChannels maps a list row to a channel index; a row
                                // beyond its end selects nothing, yet the panels are still hidden
                                // below.
                                Integer channelIndex = CollectionsKt.getOrNull(activity.filteredChannels, activity.channelListIndex);
                                if (channelIndex != null) {
                                    activity.selectChannel(channelIndex.intValue());
                                }
                                activity.hideChannelPanels();
                            } else {
                                View epgPanel = activity.epgPanel;
                                if (epgPanel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("epgPanel");
                                    throw null;
                                }
                                if (epgPanel.getVisibility() == View.VISIBLE) {
                                    View visibleEpgPanel = activity.epgPanel;
                                    if (visibleEpgPanel != null) {
                                        visibleEpgPanel.setVisibility(View.GONE);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("epgPanel");
                                        throw null;
                                    }
                                } else if (activity.live && !activity.channels.isEmpty()) {
                                    // Live with an empty channel list matches neither this branch
                                    // nor the next, so the press is ignored.
                                    activity.showInfoBar();
                                } else if (!activity.live) {
                                    ExoPlayer player = activity.player;
                                    if (player != null) {
                                        ExoPlayerImpl exoPlayer = (ExoPlayerImpl) player;
                                        // Toggles play and pause by inverting playWhenReady; with
                                        // no player only the controls appear.
                                        exoPlayer.setPlayWhenReady(!exoPlayer.getPlayWhenReady());
                                    }
                                    activity.showControls();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
