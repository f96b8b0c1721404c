/*
 * Runs the menu entry at the tapped row and records that row as the activity's menuIndex.
 */
package player;

import android.view.View;
import android.widget.AdapterView;

import com.fensatec.native_video.NativeVideoActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final NativeVideoActivity activity;

    public ListItemClickListener(NativeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        NativeVideoActivity nativeVideoActivity = this.activity;
        // Stored before the lookup, so even a position past the end of menuItems moves menuIndex;
        // getOrNull then returns null and nothing runs, as it does for an option without onSelect.
        nativeVideoActivity.menuIndex = position;
        MenuOption menuOption = CollectionsKt.getOrNull(nativeVideoActivity.menuItems, position);
        if (menuOption != null) {
            Function0<?> action = menuOption.onSelect;
            if (action != null) {
                action.invoke();
            }
        }
    }
}
