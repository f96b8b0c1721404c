/*
 * Checks TextParams equality: parameters built from two distinct paints with the same settings are
 * equal and hash alike, while a change in paint skew or text direction makes them unequal.
 */
package text.layout;

import static org.junit.Assert.*;

import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextParamsTest {
    private static TextParams params(TextPaint paint) {
        return new TextParams(paint, TextDirectionHeuristics.LTR, 1, 0);
    }

    @Test
    public void equalParamsHashEqualAndAChangedPaintBreaksEquality() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(20);
        TextPaint same = new TextPaint();
        same.setTextSize(20);
        // Separate TextPaint objects compare equal, so equality follows paint settings, not
        // identity.
        assertEquals(params(paint), params(same));
        assertEquals(params(paint).hashCode(), params(same).hashCode());
        same.setTextSkewX(-0.25f);
        assertNotEquals(params(paint), params(same));
        assertNotEquals(params(paint), new TextParams(paint, TextDirectionHeuristics.RTL, 1, 0));
    }
}
