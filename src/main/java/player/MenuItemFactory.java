package player;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.fensatec.native_video.NativeVideoActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Builds one menu pill from a label and an action. obj must be a String and obj2 a Function0, or the
 * casts throw.
 */
public final class MenuItemFactory implements Function2<Object, Object, Object> {
    public final NativeVideoActivity activity;

    public MenuItemFactory(NativeVideoActivity nativeVideoActivity) {
        this.activity = nativeVideoActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Function0<?> action = (Function0<?>) obj2;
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
