/*
 * Describes one option-sheet entry: a string resource id as its name, an action string, a key of
 * type T, and flags for danger, a description, an icon, premium access, a divider and a switch.
 * The nine-argument constructor stores values as given. The masked constructor first swaps chosen
 * arguments for defaults, and the two short constructors pass it fixed masks. equals and hashCode
 * cover all nine fields.
 */
package com.valritor.android.options;

import com.valritor.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetOption<T> {
    /**
     * Non-final and changed by setName; because equals and hashCode read it, renaming an option
     * held in a HashSet or used as a map key leaves it filed under its old hash.
     */
    private int name;

    private final String action;

    private final T key;

    private final boolean isDanger;

    private String description;

    private final Integer drawable;

    private final boolean isPremiumAccess;

    private final boolean showDivider;

    private final boolean showSwitch;

    public BottomSheetOption(int name, String action, T key, boolean isDanger, String description, Integer drawable, boolean isPremiumAccess, boolean showDivider, boolean showSwitch) {
        this.name = name;
        this.action = action;
        this.key = key;
        this.isDanger = isDanger;
        this.description = description;
        this.drawable = drawable;
        this.isPremiumAccess = isPremiumAccess;
        this.showDivider = showDivider;
        this.showSwitch = showSwitch;
    }

    /**
     * Mask 0x1F8 sets every optional bit from 8 to 0x100. isDanger becomes false, description an
     * empty string, drawable the baseline_ondemand_video_black_24dp resource, and the last three
     * flags false.
     */
    public BottomSheetOption(int name, String action, T key) { this(name, action, key, false, null, null, false, false, false, 0x1F8, null); }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public BottomSheetOption(int name, String action, T key, boolean isDanger, String description, Integer drawable, boolean isPremiumAccess, boolean showDivider, boolean showSwitch, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2^i matches the parameter at zero-based position i, so name, action and key (bits 1,
        // 2, 4) have no default. Example: mask 0x1D8 defaults isDanger, description and the last
        // three flags but leaves bit 0x20 clear, so a null drawable stays null. The marker is
        // never read.
        this(name, action, key, (defaultsMask & 8) != 0 ? false : isDanger, (defaultsMask & 0x10) != 0 ? "" : description,
                (defaultsMask & 0x20) != 0 ? Integer.valueOf(R.drawable.baseline_ondemand_video_black_24dp) : drawable,
                (defaultsMask & 0x40) != 0 ? false : isPremiumAccess, (defaultsMask & 0x80) != 0 ? false : showDivider,
                (defaultsMask & 0x100) != 0 ? false : showSwitch);
    }

    public final int getName() {
        return this.name;
    }

    public final void setName(int name) {
        this.name = name;
    }

    public final T getKey() {
        return this.key;
    }

    public final boolean isDanger() {
        return this.isDanger;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Integer getDrawable() {
        return this.drawable;
    }

    public final boolean isPremiumAccess() {
        return this.isPremiumAccess;
    }

    public final boolean getShowDivider() {
        return this.showDivider;
    }

    public final boolean getShowSwitch() {
        return this.showSwitch;
    }

    /**
     * Reference fields are compared with Intrinsics.areEqual, so two nulls match; T itself is not
     * checked, only whether the keys compare equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BottomSheetOption) {
                BottomSheetOption option = (BottomSheetOption) other;
                if (name == option.name && Intrinsics.areEqual(action, option.action) && Intrinsics.areEqual(key, option.key)
                        && isDanger == option.isDanger && Intrinsics.areEqual(description, option.description)
                        && Intrinsics.areEqual(drawable, option.drawable) && isPremiumAccess == option.isPremiumAccess
                        && showDivider == option.showDivider && showSwitch == option.showSwitch) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same field order as equals, with null or false counting 0 and true 1; name is
        // multiplied by 31 eight times, so the int wraps silently.
        int result = name * 31;
        result = (result + (action != null ? action.hashCode() : 0)) * 31;
        result = (result + (key != null ? key.hashCode() : 0)) * 31;
        result = (result + (isDanger ? 1 : 0)) * 31;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        result = (result + (drawable != null ? drawable.hashCode() : 0)) * 31;
        result = (result + (isPremiumAccess ? 1 : 0)) * 31;
        result = (result + (showDivider ? 1 : 0)) * 31;
        return result + (showSwitch ? 1 : 0);
    }

    @Override
    public String toString() {
        return "BottomSheetOption(name=" + name + ", action=" + action + ", key=" + key + ", isDanger=" + isDanger
                + ", description=" + description + ", drawable=" + drawable + ", isPremiumAccess=" + isPremiumAccess
                + ", showDivider=" + showDivider + ", showSwitch=" + showSwitch + ")";
    }

    /**
     * Same mask as the three-argument constructor minus bit 8, so the passed isDanger is kept.
     */
    public BottomSheetOption(int name, String action, T key, boolean isDanger) { this(name, action, key, isDanger, null, null, false, false, false, 0x1F0, null); }
}
