// Stand-in for androidx.core's ResourcesCompat, only its FontCallback (an interface here): told when a font is loaded.
package androidx.core.content.res;

import android.graphics.Typeface;

public final class ResourcesCompat {
    private ResourcesCompat() {}

    /**
     * Lacks the library's onFontRetrievalFailed callback.
     */
    public interface FontCallback {
        void onFontRetrieved(Typeface typeface);
    }
}
