// Stand-in for androidx.appcompat's MenuBuilder as the overflow runnable sees it: a callback told of a menu mode change.
package menu;

public class PopupConfig {
    public interface Callback {
        void onModeChange(PopupConfig config);
    }

    public Callback callback;
}
