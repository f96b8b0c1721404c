// Stand-in for androidx.core's ResourcesCompat.FontCallback: told when a font is loaded.
package app.font;

import android.graphics.Typeface;

public interface FontCallback {
    void onTypeface(Typeface typeface);
}
