/*
 * Holds two tables, indexed by enum ordinal, that give DrawableBuilder's switches a case number
 * for each DrawableShape and GradientOrientation. A new enum constant needs an entry here as well
 * as a case there.
 */
package com.valritor.android.common;

// Ordinal lookup tables for the enum switches in DrawableBuilder
public final class EnumSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Each table is sized to its enum and starts as zeros. An unlisted constant therefore maps
        // to 0 and makes DrawableBuilder throw NoWhenBranchMatchedException.
        int[] shapes = new int[DrawableShape.values().length];
        $EnumSwitchMapping$0 = shapes;
        shapes[DrawableShape.RECTANGLE.ordinal()] = 1;
        $EnumSwitchMapping$0[DrawableShape.OVAL.ordinal()] = 2;
        $EnumSwitchMapping$0[DrawableShape.LINE.ordinal()] = 3;
        $EnumSwitchMapping$0[DrawableShape.RING.ordinal()] = 4;
        int[] orientations = new int[GradientOrientation.values().length];
        $EnumSwitchMapping$1 = orientations;
        // Case numbers must agree with DrawableBuilder.orientation(); for example, TOP_BOTTOM is 3
        // both here and there.
        orientations[GradientOrientation.LEFT_RIGHT.ordinal()] = 1;
        $EnumSwitchMapping$1[GradientOrientation.TOP_LEFT_BOTTOM_RIGHT.ordinal()] = 2;
        $EnumSwitchMapping$1[GradientOrientation.TOP_BOTTOM.ordinal()] = 3;
        $EnumSwitchMapping$1[GradientOrientation.TOP_RIGHT_BOTTOM_LEFT.ordinal()] = 4;
        $EnumSwitchMapping$1[GradientOrientation.RIGHT_LEFT.ordinal()] = 5;
        $EnumSwitchMapping$1[GradientOrientation.BOTTOM_RIGHT_TOP_LEFT.ordinal()] = 6;
        $EnumSwitchMapping$1[GradientOrientation.BOTTOM_TOP.ordinal()] = 7;
        $EnumSwitchMapping$1[GradientOrientation.BOTTOM_LEFT_TOP_RIGHT.ordinal()] = 8;
    }
}
