/*
 * A Runnable that picks one action by the int given at construction: case 0 hands an
 * OpenVPNService to a VpnStarter with code 5, case 1 drains a LimitedDispatcher's tasks in
 * batches, case 2 finishes opening an action menu's overflow popup, and case 3 applies a Typeface
 * to a FontTarget held in a Holder. payload and target are cast per case, so callers must pass
 * objects matching kind or run throws ClassCastException.
 */
package app.runner;

import android.graphics.Typeface;
import android.view.View;

import app.holder.Holder;

import de.blinkt.openvpn.core.OpenVPNService;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.core.util.Consumer;

import fonts.FontTarget;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.internal.LimitedDispatcher;

/**
 * Runs one of several actions picked by kind. Any kind other than 0 to 3 passes target to the
 * Consumer in payload.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    /**
     * Not final because case 1 replaces it with each next task, so a re-dispatched instance
     * resumes with the task still pending.
     */
    public Object payload;
    public final Object target;

    public DispatchRunnable(int kind, Object target, Object payload) {

        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The boolean is ignored; it only gives this overload a distinct signature.
     */
    public DispatchRunnable(Object payload, Object target, int kind, boolean unused) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                OpenVPNService vpnService = (OpenVPNService) payload;
                VpnStarter vpnStarter = (VpnStarter) target;
                vpnStarter.notifyService(vpnService, 5);
                return;
            case 1:
                // Runs up to 16 queued tasks, then hands itself back to the dispatcher.
                LimitedDispatcher queue = null;
                for (int i = 0; i < 16; i++) {
                    try {
                        ((Runnable) payload).run();
                    } catch (Throwable error) {
                        // A failing task is reported to the coroutine exception handler with an
                        // empty context, so the batch goes on.
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, error);
                    }
                    queue = (LimitedDispatcher) target;
                    Runnable next = queue.obtainTaskOrDeallocateWorker();
                    // A null result ends this run without re-dispatching.
                    if (next == null) {
                        return;
                    }
                    payload = next;
                }
                // Reached only after 16 tasks; payload already holds the 17th, so the dispatcher
                // later resumes this same instance with it.
                queue.dispatcher.dispatch(queue, this);
                return;
            case 2:
                ActionMenuPresenter presenter = (ActionMenuPresenter) target;
                MenuBuilder menu = presenter.menu;
                // The mode-change callback fires only when both the menu and its callback exist.
                if (!(menu == null || menu.callback == null)) {
                    presenter.menu.callback.onMenuModeChange(presenter.menu);
                }
                View menuView = presenter.menuView;
                // The popup is handled only while the menu view is attached to a window; one not
                // yet showing is shown only if it has an anchor.
                if (menuView != null && menuView.getWindowToken() != null) {
                    MenuPopupHelper popup = (MenuPopupHelper) payload;
                    if (popup.isShowing()) {
                        presenter.overflowPopup = popup;
                    } else if (popup.anchorView != null) {
                        popup.showPopup(0, 0, false, false);
                        presenter.overflowPopup = popup;
                    }
                }
                // Cleared on every path, marking the posted open request as handled.
                presenter.postedOpenRunnable = null;
                return;
            case 3:
                FontTarget fontTarget = (FontTarget) ((Holder) payload).value;
                // A null holder value means the typeface is simply dropped.
                if (fontTarget != null) {
                    fontTarget.applyTypeface((Typeface) target);
                    return;
                }
                return;
            default:
                ((Consumer) payload).accept(target);
                return;
        }
    }


}
