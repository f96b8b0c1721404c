// Stand-in for androidx.appcompat's ActionMenuPresenter: its menu, menu view, shown overflow popup and posted open runnable.
package androidx.appcompat.widget;

import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

/**
 * Bare public fields, with none of the library presenter's menu logic.
 */
public class ActionMenuPresenter {
    public MenuBuilder menu;
    public View menuView;
    public MenuPopupHelper overflowPopup;
    public Runnable postedOpenRunnable;
}
