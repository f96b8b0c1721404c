// Stand-in for androidx.appcompat's MenuPopupHelper (the overflow popup): an anchor view and whether it is showing.
package androidx.appcompat.view.menu;

import android.view.View;

public class MenuPopupHelper {
    public View anchorView;
    private boolean showing;

    public boolean isShowing() {
        return showing;
    }

    public void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        // Only sets the flag; unlike the library, no popup window is shown.
        showing = true;
    }
}
