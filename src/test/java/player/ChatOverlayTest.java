/*
 * Checks the chat overlay in its two hosts: embedded over the main Flutter screen through showChat
 * and hideChat, and inside the full-screen player through the wpChat method calls. Both paths are
 * driven by the Dart test helper, which delivers method calls to the plugin and records the calls
 * it sends back. Typed text always leaves as a wpChatSend call.
 */
package player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fensatec.native_video.NativeVideoActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.media3.exoplayer.ExoPlayerImpl;

@RunWith(RobolectricTestRunner.class)
public class ChatOverlayTest {
    private final Dart dart = new Dart();

    @Test
    public void theEmbeddedChatOpensWithTheKeyboardClosesAndSendsTypedText() {
        // Showing the chat attaches the panel to the host's content root and raises the soft
        // keyboard.
        dart.call("showChat");
        ChatOverlay overlay = dart.plugin.host.overlayController;
        assertSame(dart.plugin.host.getContentRoot(), overlay.panel.getParent());
        InputMethodManager imm = (InputMethodManager) dart.main.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        overlay.input.setText(" hi ");
        // Action 4 is EditorInfo.IME_ACTION_SEND; the text is trimmed before it is sent, so " hi "
        // leaves as "hi".
        overlay.input.onEditorAction(4);
        // The send reaches the recorder only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("wpChatSend", dart.lastSent().method);
        assertEquals(Dart.map("text", "hi"), dart.lastSent().arguments);
        dart.call("hideChat");
        assertNull(overlay.panel.getParent());
    }

    @Test
    public void theFullScreenChatShowsLinesAndAToastThatGoesAway() {
        dart.call("openPlayer", "url", "http://vod");
        // openPlayer makes the main activity start the player, and that recorded intent is used to
        // build it.
        NativeVideoActivity act = Robolectric.buildActivity(NativeVideoActivity.class, shadowOf(dart.main).getNextStartedActivity()).setup().get();
        dart.call("wpChatOpen");
        // In the player, the overlay is held in pipController and attaches to the activity's root.
        ChatOverlay overlay = act.pipController;
        assertSame(act.root, overlay.panel.getParent());
        dart.call("wpChatMessage", "text", "hello");
        assertEquals("hello", ((TextView) overlay.lines.getChildAt(0)).getText().toString());
        // The toast goes on the root too, and within four seconds it is detached and the field is
        // cleared.
        dart.call("wpChatToast", "text", "Ann joined");
        TextView toast = overlay.toastView;
        assertEquals("Ann joined", toast.getText().toString());
        assertSame(act.root, toast.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(overlay.toastView);
        assertNull(toast.getParent());
        // Keys go to the focused input: Enter sends (and does not pause), Back closes the chat only.
        overlay.input.setText("hi");
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("wpChatSend", dart.lastSent().method);
        assertTrue(((ExoPlayerImpl) act.player).getPlayWhenReady());
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(overlay.panel.getParent());
        assertFalse(act.isFinishing());
        // wpChatClose detaches a panel opened by wpChatOpen, just as Back does.
        dart.call("wpChatOpen");
        dart.call("wpChatClose");
        assertNull(overlay.panel.getParent());
    }
}
