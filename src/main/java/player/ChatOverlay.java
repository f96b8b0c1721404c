/*
 * Builds the chat panel lazily on the first getPanel call and keeps its views in public fields,
 * which ControllerTask reads to append lines and show toasts. The Send label's click and the
 * input's send action both end in send. The root is asked from rootProvider on every getRoot call,
 * so the overlay always uses the view the provider currently returns.
 */
package player;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

/**
 * The watch-party chat overlay, built in code: a panel with the chat lines above an input row,
 * and a short-lived toast label, both added to the root that rootProvider returns. Typed text is
 * handed to sender.
 */
public final class ChatOverlay implements View.OnClickListener, TextView.OnEditorActionListener {
    public final Activity activity;
    /**
     * Invoked on each getRoot rather than cached, so a changed root is picked up the next time a
     * toast is added.
     */
    public final Function0<?> rootProvider;
    public final ChatSender sender;

    /**
     * These view fields stay null until getPanel first runs; send reads input only through
     * listeners that getPanel itself installs.
     */
    public LinearLayout panel;
    public ScrollView scroll;
    public LinearLayout lines;
    public EditText input;
    /**
     * The toast label now on screen, or null; ControllerTask sets it and removes the previous
     * label first.
     */
    public TextView toastView;

    public ChatOverlay(Activity activity, Function0<?> rootProvider, ChatSender sender) {
        this.activity = activity;
        this.rootProvider = rootProvider;
        this.sender = sender;
    }

    public final ViewGroup getRoot() {
        return (ViewGroup) rootProvider.invoke();
    }

    public final int dp(int value) {
        // The cast truncates toward zero: 8 dp at density 1.33125 is 10.65 and becomes 10 px.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    /** Built once; opening and closing only attach and detach it, so the chat lines stay. */
    public final LinearLayout getPanel() {
        if (panel != null) {
            return panel;
        }
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(dp(8), dp(8), dp(8), dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(12));
        bg.setColor(Color.parseColor("#CC141419"));
        panel.setBackground(bg);
        scroll = new ScrollView(activity);
        lines = new LinearLayout(activity);
        lines.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(lines);
        // Height 0 with weight 1 gives the scroll all the height the input row leaves, so a long
        // chat scrolls instead of pushing the row out.
        panel.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        LinearLayout row = new LinearLayout(activity);
        input = new EditText(activity);
        input.setSingleLine(true);
        input.setTextColor(Color.WHITE);
        // With the send IME action and this listener, the keyboard's send key calls
        // onEditorAction.
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        input.setOnEditorActionListener(this);
        // Width 0 with weight 1 gives the input all the row width left after the Send label.
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        TextView send = new TextView(activity);
        send.setText("Send");
        send.setTextColor(Color.WHITE);
        send.setPadding(dp(12), dp(8), dp(12), dp(8));
        send.setFocusable(true);
        send.setOnClickListener(this);
        row.addView(send);
        panel.addView(row);
        return panel;
    }

    /** Hands the trimmed input to sender and clears it; blank input sends nothing. */
    public final void send() {
        // trim strips outer whitespace, so "  hi " sends "hi" and all-space input counts as blank.
        String text = input.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        input.setText("");
        sender.send(text);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        send();
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Enter from a hardware keyboard comes down and up; the second finds the input empty.
        send();
        // Returning true marks the action handled, so the keyboard's default handling for it does
        // not run.
        return true;
    }
}
