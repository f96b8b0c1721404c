package player;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.fensatec.native_video.NativeVideoActivity;

/**
 * Builds one menu pill from a label and an action. obj must be a String and obj2 a t2.a_2, or the
 * casts throw.
 */
public final class MenuItemFactory implements t2.p_2 {
    public final NativeVideoActivity activity;

    public MenuItemFactory(NativeVideoActivity nativeVideoActivity) {
        this.activity = nativeVideoActivity;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        String str = (String) obj;
        t2.a_2 action = (t2.a_2) obj2;
        NativeVideoActivity nativeVideoActivity = NativeVideoActivity.activeInstance;
        NativeVideoActivity nativeVideoActivity2 = this.activity;
        TextView textView = new TextView(nativeVideoActivity2);
        textView.setText(str);
        // -1 is opaque white, and gravity 17 centres the text.
        textView.setTextColor(-1);
        textView.setTextSize(15.0f);
        textView.setGravity(17);
        textView.setPadding(nativeVideoActivity2.dp(18), nativeVideoActivity2.dp(9), nativeVideoActivity2.dp(18), nativeVideoActivity2.dp(9));
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Alpha 0x26 (38 of 255) gives roughly 15% white behind the label.
        gradientDrawable.setColor(Color.parseColor("#26FFFFFF"));
        gradientDrawable.setCornerRadius(nativeVideoActivity2.dp(24));
        textView.setBackground(gradientDrawable);
        textView.setClickable(true);
        // Not focusable, so key focus does not land on the pill. A tap still runs the action
        // through dispatcher kind 1.
        textView.setFocusable(false);
        textView.setOnClickListener(new ClickDispatcher(1, action));
        return textView;
    }
}
