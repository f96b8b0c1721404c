// Stand-in for androidx.appcompat's MenuBuilder as the overflow runnable sees it: a callback told of a menu mode change.
package androidx.appcompat.view.menu;

public class MenuBuilder {
    /**
     * The library's Callback also declares onMenuItemSelected; this one has only onMenuModeChange.
     */
    public interface Callback {
        void onMenuModeChange(MenuBuilder menu);
    }

    public Callback callback;
}
