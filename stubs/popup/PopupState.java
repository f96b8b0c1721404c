// Stand-in for androidx.appcompat's ActionMenuPresenter: its menu, menu view, shown overflow popup and posted open runnable.
package popup;

import android.view.View;

import menu.PopupConfig;

public class PopupState {
    public PopupConfig config;
    public View view;
    public PopupLayout shownPopup;
    public Runnable pendingRunnable;
}
