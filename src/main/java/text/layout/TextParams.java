package text.layout;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

/**
 * Text layout settings: a paint plus direction, break strategy and hyphenation frequency. equals
 * and hashCode read the paint on each call, so changing the paint after the object is used as a
 * map key changes its hash.
 */
public final class TextParams {
    public final TextPaint paint;
    public final int breakStrategy;
    public final TextDirectionHeuristic direction;
    public final int hyphenationFrequency;

    public TextParams(TextPaint paint, TextDirectionHeuristic direction, int breakStrategy, int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT < 29) {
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

        TextParams o = (TextParams) other;
        int sdkVersion = Build.VERSION.SDK_INT;

        boolean match = false;
        // Break strategy and hyphenation frequency are compared only on API 23 and up.
        if (sdkVersion >= 23) {
            if (this.breakStrategy != o.breakStrategy || this.hyphenationFrequency != o.hyphenationFrequency) {
                return false;
            }
        }
        TextPaint sp = this.paint;
        if (sp.getTextSize() == o.paint.getTextSize()
                && sp.getTextScaleX() == o.paint.getTextScaleX()
                && sp.getTextSkewX() == o.paint.getTextSkewX()
                && sp.getLetterSpacing() == o.paint.getLetterSpacing()
                && TextUtils.equals(sp.getFontFeatureSettings(), o.paint.getFontFeatureSettings())
                && sp.getFlags() == o.paint.getFlags()
                && sp.isElegantTextHeight() == o.paint.isElegantTextHeight()) {
            // From API 24 the whole locale list is compared; below that, only the single text
            // locale.
            if (sdkVersion >= 24) {
                if (!sp.getTextLocales().equals(o.paint.getTextLocales())) {
                    return false;
                }
            } else if (!sp.getTextLocale().equals(o.paint.getTextLocale())) {
                return false;
            }

            // Two null typefaces count as equal; null against non-null does not.
            if (sp.getTypeface() == null) {
                if (o.paint.getTypeface() != null) {
                    return false;
                }
            } else if (!sp.getTypeface().equals(o.paint.getTypeface())) {
                return false;
            }
            match = true;
        }

        if (match) {
            // Direction heuristics are compared by identity, so equal ones must be the same
            // instance.
            if (this.direction != o.direction) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        TextDirectionHeuristic heuristic = this.direction;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Break strategy and hyphenation frequency count only where equals compares them.
        int builderHash = sdkVersion >= 23 ? this.hyphenationFrequency : 0;
        int breakHash = sdkVersion >= 23 ? this.breakStrategy : 0;
        TextPaint sp = this.paint;

        // Hashes the locale list from API 24 and the single locale below, matching what equals
        // compares.
        if (sdkVersion >= 24) {
            return Objects.hash(
                    sp.getTextSize(),
                    sp.getTextScaleX(),
                    sp.getTextSkewX(),
                    sp.getLetterSpacing(),
                    sp.getFlags(),
                    sp.getTextLocales(),
                    sp.getTypeface(),
                    sp.isElegantTextHeight(),
                    heuristic,
                    breakHash,
                    builderHash
            );
        }
        return Objects.hash(
                sp.getTextSize(),
                sp.getTextScaleX(),
                sp.getTextSkewX(),
                sp.getLetterSpacing(),
                sp.getFlags(),
                sp.getTextLocale(),
                sp.getTypeface(),
                sp.isElegantTextHeight(),
                heuristic,
                breakHash,
                builderHash
        );
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        TextPaint sp = this.paint;
        sb.append("textSize=" + sp.getTextSize());
        sb.append(", textScaleX=" + sp.getTextScaleX());
        sb.append(", textSkewX=" + sp.getTextSkewX());
        int sdkVersion = Build.VERSION.SDK_INT;
        sb.append(", letterSpacing=" + sp.getLetterSpacing());
        sb.append(", elegantTextHeight=" + sp.isElegantTextHeight());
        if (sdkVersion >= 24) {
            sb.append(", textLocale=" + sp.getTextLocales());
        } else {
            sb.append(", textLocale=" + sp.getTextLocale());
        }
        sb.append(", typeface=" + sp.getTypeface());
        // Variation settings are printed only from API 26, the level that added
        // getFontVariationSettings.
        if (sdkVersion >= 26) {
            sb.append(", variationSettings=" + sp.getFontVariationSettings());
        }
        sb.append(", textDir=" + this.direction);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }

    /**
     * PrecomputedText.Params exists only from API 28, so this constructor can only be used there.
     */
    public TextParams(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.direction = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }
}
