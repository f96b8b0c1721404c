/*
 * Holds the text layout settings — a TextPaint, a direction heuristic, a break strategy and a
 * hyphenation frequency — with value equality. equals compares paint attributes one by one, and
 * which attributes count depends on Build.VERSION.SDK_INT. hashCode follows the same SDK switches,
 * so objects that are equal hash alike. A second constructor takes the four values from a platform
 * PrecomputedText.Params.
 */
package text.layout;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextParams {
    public final TextPaint paint;
    public final int breakStrategy;
    public final TextDirectionHeuristic direction;
    public final int hyphenationFrequency;

    /**
     * Both branches store the same four values. On Q and above, they are also passed through
     * PrecomputedText.Params.Builder.build() first.
     */
    public TextParams(TextPaint paint, TextDirectionHeuristic direction, int breakStrategy, int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            this.paint = paint;
            this.direction = direction;
            this.breakStrategy = breakStrategy;
            this.hyphenationFrequency = hyphenationFrequency;
        } else {
            new PrecomputedText.Params.Builder(paint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(direction)
                    .build();
            this.paint = paint;
            this.direction = direction;
            this.breakStrategy = breakStrategy;
            this.hyphenationFrequency = hyphenationFrequency;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof TextParams)) {
            return false;
        }

        TextParams that = (TextParams) other;
        int sdkVersion = Build.VERSION.SDK_INT;

        boolean match = false;
        // Below M, break strategy and hyphenation are ignored, so params that differ only there
        // are equal.
        if (sdkVersion >= Build.VERSION_CODES.M) {
            if (this.breakStrategy != that.breakStrategy || this.hyphenationFrequency != that.hyphenationFrequency) {
                return false;
            }
        }
        TextPaint paint = this.paint;
        // Floats are compared with ==, so a text size of 14.0f does not equal 14.000001f.
        // TextUtils.equals counts two null feature-settings strings as equal.
        if (paint.getTextSize() == that.paint.getTextSize()
                && paint.getTextScaleX() == that.paint.getTextScaleX()
                && paint.getTextSkewX() == that.paint.getTextSkewX()
                && paint.getLetterSpacing() == that.paint.getLetterSpacing()
                && TextUtils.equals(paint.getFontFeatureSettings(), that.paint.getFontFeatureSettings())
                && paint.getFlags() == that.paint.getFlags()
                && paint.isElegantTextHeight() == that.paint.isElegantTextHeight()) {
            // From N onward the whole LocaleList is compared; before that, only the single Locale
            // is.
            if (sdkVersion >= Build.VERSION_CODES.N) {
                if (!paint.getTextLocales().equals(that.paint.getTextLocales())) {
                    return false;
                }
            } else if (!paint.getTextLocale().equals(that.paint.getTextLocale())) {
                return false;
            }

            // A null typeface matches only another null typeface.
            if (paint.getTypeface() == null) {
                if (that.paint.getTypeface() != null) {
                    return false;
                }
            } else if (!paint.getTypeface().equals(that.paint.getTypeface())) {
                return false;
            }
            match = true;
        }

        if (match) {
            // Direction is compared by reference, so two distinct heuristic objects count as
            // different even if they behave the same.
            if (this.direction != that.direction) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Break strategy and hyphenation frequency count only where equals compares them.
        int hyphenationHash = sdkVersion >= Build.VERSION_CODES.M ? this.hyphenationFrequency : 0;
        int breakHash = sdkVersion >= Build.VERSION_CODES.M ? this.breakStrategy : 0;
        TextPaint paint = this.paint;

        // The locale field chosen here matches what equals compares. Font feature settings are
        // left out of the hash, which only adds collisions and keeps equal objects hashing alike.
        if (sdkVersion >= Build.VERSION_CODES.N) {
            return Objects.hash(
                    paint.getTextSize(),
                    paint.getTextScaleX(),
                    paint.getTextSkewX(),
                    paint.getLetterSpacing(),
                    paint.getFlags(),
                    paint.getTextLocales(),
                    paint.getTypeface(),
                    paint.isElegantTextHeight(),
                    this.direction,
                    breakHash,
                    hyphenationHash
            );
        }
        return Objects.hash(
                paint.getTextSize(),
                paint.getTextScaleX(),
                paint.getTextSkewX(),
                paint.getLetterSpacing(),
                paint.getFlags(),
                paint.getTextLocale(),
                paint.getTypeface(),
                paint.isElegantTextHeight(),
                this.direction,
                breakHash,
                hyphenationHash
        );
    }

    @Override
    public final String toString() {
        // On O and above, variationSettings is printed, although equals never compares it.
        StringBuilder sb = new StringBuilder("{");
        TextPaint paint = this.paint;
        sb.append("textSize=" + paint.getTextSize());
        sb.append(", textScaleX=" + paint.getTextScaleX());
        sb.append(", textSkewX=" + paint.getTextSkewX());
        int sdkVersion = Build.VERSION.SDK_INT;
        sb.append(", letterSpacing=" + paint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + paint.isElegantTextHeight());
        if (sdkVersion >= Build.VERSION_CODES.N) {
            sb.append(", textLocale=" + paint.getTextLocales());
        } else {
            sb.append(", textLocale=" + paint.getTextLocale());
        }
        sb.append(", typeface=" + paint.getTypeface());
        if (sdkVersion >= Build.VERSION_CODES.O) {
            sb.append(", variationSettings=" + paint.getFontVariationSettings());
        }
        sb.append(", textDir=" + this.direction);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Reads the paint, direction, break strategy and hyphenation frequency from an existing
     * PrecomputedText.Params.
     */
    public TextParams(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.direction = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }
}
