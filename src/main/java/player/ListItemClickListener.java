package player;

import android.view.View;
import android.widget.AdapterView;

import com.fensatec.native_video.NativeVideoActivity;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final NativeVideoActivity activity;

    public ListItemClickListener(NativeVideoActivity nativeVideoActivity) {
        this.activity = nativeVideoActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        NativeVideoActivity nativeVideoActivity = this.activity;
        // The index is stored before the action runs, so the action sees the row just picked. A
        // missing option or a null onSelect does nothing.
        nativeVideoActivity.menuIndex = i;
        MenuOption menuOption = (MenuOption) k2.d.P(i, nativeVideoActivity.menuItems);
        if (menuOption != null) {
            t2.a_2 action = menuOption.onSelect;
            if (action != null) {
                action.c();
            }
        }
    }
}
