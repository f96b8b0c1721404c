/*
 * Creates one rounded, translucent text pill for a menu row and wires its click to the supplied
 * action through ClickDispatcher.
 */
package player;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.fensatec.native_video.NativeVideoActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Builds one menu pill from a label and an action. labelArg must be a String and actionArg a Function0,
 * or the casts throw.
 */
public final class MenuItemFactory implements Function2<Object, Object, Object> {
    public final NativeVideoActivity activity;

    public MenuItemFactory(NativeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object labelArg, Object actionArg) {
        String label = (String) labelArg;
        Function0<?> action = (Function0<?>) actionArg;
        TextView textView = new TextView(this.activity);
        textView.setText(label);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15.0f);
        textView.setGravity(Gravity.CENTER);
        // Horizontal padding uses dp(18) and vertical padding dp(9), so the pill is wider than
        // tall around its text.
        textView.setPadding(this.activity.dp(18), this.activity.dp(9), this.activity.dp(18), this.activity.dp(9));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#26FFFFFF"));
        gradientDrawable.setCornerRadius(this.activity.dp(24));
        textView.setBackground(gradientDrawable);
        textView.setClickable(true);
        // The pill takes no focus, so it only reacts to clicks and never holds key focus itself.
        textView.setFocusable(false);
        // Kind 1 makes ClickDispatcher invoke action directly; the TextView is returned as Object
        // to satisfy Function2.
        textView.setOnClickListener(new ClickDispatcher(1, action));
        return textView;
    }
}
