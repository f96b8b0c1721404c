// Stand-in for androidx PrecomputedTextCompat's API-28 helpers under the name textcompat.TextBuilderCompat; calls Android.
package textcompat;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class TextBuilderCompat {
    private TextBuilderCompat() {}

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static PrecomputedText.Params buildParams(PrecomputedText.Params.Builder builder) {
        return builder.build();
    }
}
