// Stand-in for androidx.appcompat's MenuPopupHelper (the overflow popup): an anchor and whether it is showing.
package popup;

import android.view.View;

public class PopupLayout {
    public View anchor;
    private boolean showing;

    public boolean isShowing() {
        return showing;
    }

    public void show(int x, int y, boolean useOffsets, boolean showTitle) {
        showing = true;
    }
}
