/*
 * Reads the "urls" extra and builds one slot per URL: a FrameLayout around a TextureView, and an
 * ExoPlayer bound to that view with a MultiviewPlayerListener and the URL's media item. Each
 * slot's place in the grid is set by a MultiviewLayoutTask posted to the root, whose arguments
 * match fitVideoView's. A TaskRunnable holding the player is posted to handler. The D-pad moves
 * selected through slot indices and updateSelection redraws the frames. onDestroy clears handler's
 * pending posts and releases every player.
 */
package com.fensatec.native_video;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.task.TaskRunnable;
import player.MultiEntry;
import player.MultiviewLayoutTask;
import player.MultiviewPlayerListener;
import player.VideoPlayerHost;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;

/**
 * Several live streams at once, from the Intent extra "urls": each slot a FrameLayout with a
 * TextureView and its own player, laid out as a grid. The arrow keys move a frame that shows the
 * selected slot.
 */
public final class NativeMultiviewActivity extends Activity {
    public static final int DEFAULT_INDEX = 0;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Slot -> errors since the slot was last ready. */
    public final HashMap cache = new HashMap();
    /** The retries allowed per slot. */
    public final int maxChannels = 4;
    /** Set in onStop, cleared in onStart; a stopped activity starts and reloads no player. */
    public boolean stopped;
    public FrameLayout root;
    public final ArrayList<FrameLayout> slots = new ArrayList<>();
    public final ArrayList<ExoPlayerImpl> players = new ArrayList<>();
    public int selected = DEFAULT_INDEX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        setContentView(root);
        String[] urls = getIntent().getStringArrayExtra("urls");
        // A missing extra gives zero slots: the root stays black and no frame is drawn, since
        // updateSelection then has no slot to visit.
        int count = urls != null ? urls.length : 0;
        for (int i = 0; i < count; i++) {
            MultiEntry entry = new MultiEntry(urls[i]);
            FrameLayout container = new FrameLayout(this);
            TextureView textureView = new TextureView(this);
            container.addView(textureView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER));
            // Containers start at 0x0 until the layout task gives them their real cell size.
            root.addView(container, new FrameLayout.LayoutParams(0, 0));
            slots.add(container);
            ExoPlayerImpl player = new ExoPlayer.Builder(this).build();
            player.setVideoTextureView(textureView);
            player.listeners.add(new MultiviewPlayerListener(this, i, player, entry, container, textureView));
            // The item is only set here; nothing in this loop calls prepare.
            player.setMediaItem(MediaItem.fromUri(entry.url));
            players.add(player);
            // The grid needs the root's size, known once it is laid out.
            root.post(new MultiviewLayoutTask(this, container, textureView, i, count, 0.0F));
            // The same handler queue is cleared in onDestroy, so a post that has not run yet is
            // dropped on destroy.
            handler.post(new TaskRunnable(16, this, player));
        }
        // Slot 0 gets its frame straight away.
        updateSelection();
    }

    public final int dp(int value) {
        // Scales by display density and truncates; at density 2.0, dp(3) gives 6 pixels.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Grid columns for count slots: the square root, rounded up. */
    public static int columns(int count) {
        // Example: 1 gives 1, 4 gives 2, 5 gives 3 (square root about 2.24, rounded up).
        return (int) Math.ceil(Math.sqrt(count));
    }

    /**
     * Puts container in cell slot of a grid of count cells (columns: the square root, rounded up)
     * and fits textureView inside it to the aspect ratio scale; 0 fills the cell.
     */
    public final void fitVideoView(FrameLayout container, TextureView textureView, int slot, int count, float scale) {
        int columns = columns(count);
        // Ceiling division; count 5 with 3 columns gives (5 + 2) / 3 = 2 rows. count is at least 1
        // here, since layout tasks are only posted for existing slots.
        int rows = (count + columns - 1) / columns;
        // Integer division leaves any remainder pixels unused at the right and bottom edges.
        int cw = root.getWidth() / columns;
        int ch = root.getHeight() / rows;
        FrameLayout.LayoutParams cell = new FrameLayout.LayoutParams(cw, ch);
        // For slot 4 of 5 on a 1920x1080 root: cw 640, ch 540, so leftMargin is 4 % 3 * 640 = 640
        // and topMargin is 4 / 3 * 540 = 540, the second cell of row two.
        cell.leftMargin = slot % columns * cw;
        cell.topMargin = slot / columns * ch;
        container.setLayoutParams(cell);
        FrameLayout.LayoutParams video = (FrameLayout.LayoutParams) textureView.getLayoutParams();
        // onCreate passes scale 0, so the video fills its cell.
        VideoPlayerHost.fitVideoLayout(cw, ch, video, scale);
        textureView.setLayoutParams(video);
    }

    /** Frames the selected slot and no other. */
    public final void updateSelection() {
        for (int i = 0; i < slots.size(); i++) {
            // A null foreground clears the frame a slot had while it was selected.
            GradientDrawable frame = null;
            if (i == selected) {
                frame = new GradientDrawable();
                frame.setStroke(dp(3), Color.WHITE);
            }
            slots.get(i).setForeground(frame);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int next;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Moves by linear index, so left from a row's first cell lands on the previous
                // row's last cell.
                next = selected - 1;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                next = selected + 1;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up and down step by a whole row of columns.
                next = selected - columns(slots.size());
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                next = selected + columns(slots.size());
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // A move out of range is ignored, but the arrow key is still consumed; with zero slots
        // nothing ever moves.
        if (next >= 0 && next < slots.size()) {
            selected = next;
            updateSelection();
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pending posts are cancelled before the players go, so none of them runs against a
        // released player.
        handler.removeCallbacksAndMessages(null);
        for (ExoPlayerImpl player : players) {
            player.stop();
            player.release();
        }
        super.onDestroy();
    }
}
