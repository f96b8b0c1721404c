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
    public final int action;
    public final Object payload;

    public ClickDispatcher(int i, Object obj) {
        this.action = i;
        this.payload = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                NativeVideoActivity nativeVideoActivity = NativeVideoActivity.activeInstance;
                ((Function0<?>) this.payload).invoke();
                break;
            case 1:
                NativeVideoActivity nativeVideoActivity2 = NativeVideoActivity.activeInstance;
                ((Function0<?>) this.payload).invoke();
                break;
            default:
                NativeVideoActivity nativeVideoActivity3 = (NativeVideoActivity) this.payload;
                // Layers are tried in order and the first match wins: bottom bar, menu, category
                // panel, channel panel, EPG panel, then playback. While bottomBarSelectable is set
                // the press does nothing.
                if (!nativeVideoActivity3.bottomBarSelectable) {
                    if (nativeVideoActivity3.bottomBarVisible) {
                        nativeVideoActivity3.confirmBottomBarItem();
                    } else if (nativeVideoActivity3.menuVisible) {
                        MenuOption menuOption = (MenuOption) CollectionsKt.getOrNull(nativeVideoActivity3.menuItems, nativeVideoActivity3.menuIndex);
                        if (menuOption != null) {
                            menuOption.onSelect.invoke();
                        }
                    } else {
                        View view2 = nativeVideoActivity3.categoryPanel;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("categoryPanel");
                            throw null;
                        }
                        // Visibility 0 is View.VISIBLE and 8 is View.GONE.
                        if (view2.getVisibility() == 0) {
                            nativeVideoActivity3.applyCategory();
                        } else {
                            View view3 = nativeVideoActivity3.channelPanel;
                            if (view3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("channelPanel");
                                throw null;
                            }
                            if (view3.getVisibility() == 0) {
                                Integer num = (Integer) CollectionsKt.getOrNull(nativeVideoActivity3.filteredChannels, nativeVideoActivity3.channelListIndex);
                                if (num != null) {
                                    nativeVideoActivity3.selectChannel(num.intValue());
                                }
                                // The channel panels close even when no channel is found at
                                // channelListIndex.
                                nativeVideoActivity3.hideChannelPanels();
                            } else {
                                View view4 = nativeVideoActivity3.epgPanel;
                                if (view4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("epgPanel");
                                    throw null;
                                }
                                if (view4.getVisibility() == 0) {
                                    View view5 = nativeVideoActivity3.epgPanel;
                                    if (view5 != null) {
                                        view5.setVisibility(8);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("epgPanel");
                                        throw null;
                                    }
                                } else if (nativeVideoActivity3.live && !nativeVideoActivity3.channels.isEmpty()) {
                                    nativeVideoActivity3.showInfoBar();
                                } else if (!nativeVideoActivity3.live) {
                                    ExoPlayer player = nativeVideoActivity3.player;
                                    if (player != null) {
                                        ExoPlayerImpl exoPlayer = (ExoPlayerImpl) player;
                                        // On-demand content toggles play and pause, then shows the
                                        // controls even when player is null.
                                        exoPlayer.setPlayWhenReady(!exoPlayer.getPlayWhenReady());
                                    }
                                    nativeVideoActivity3.showControls();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
