package player;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Equality and hash both use label and onSelect, so options with the same label but different
 * actions stay distinct. The hash is onSelect's hash (0 without one) plus 31 times
 * the label's.
 */
public final class MenuOption {
    public final String label;
    public final Function0<?> onSelect;

    public MenuOption(String label, Function0<?> action) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.onSelect = action;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuOption)) {
            return false;
        }
        MenuOption menuOption = (MenuOption) obj;
        if (!Intrinsics.areEqual(this.label, menuOption.label)) {
            return false;
        }
        return Intrinsics.areEqual(this.onSelect, menuOption.onSelect);
    }

    public final int hashCode() {
        return (this.onSelect == null ? 0 : this.onSelect.hashCode()) + (this.label.hashCode() * 31);
    }

    public final String toString() {
        return "MenuOption(label=" + this.label + ", onSelect=" + this.onSelect + ")";
    }
}
