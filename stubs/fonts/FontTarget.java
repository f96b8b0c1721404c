// Stand-in for the androidx view a loaded font is applied to.
package fonts;

import android.graphics.Typeface;

public interface FontTarget {
    void applyTypeface(Typeface typeface);
}
