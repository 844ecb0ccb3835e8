/*
 * Binds a toggle layout holding a MaterialButtonToggleGroup and two MaterialButtons, exposing the
 * group as toggleGroup. bind requires noBtn, toggleGroup and yesBtn, in that order, and the root
 * must be a ConstraintLayout.
 */
package com.valritor.android.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class YesNoToggleBinding {
    @NonNull
    public final MaterialButtonToggleGroup toggleGroup;

    private YesNoToggleBinding(@NonNull ConstraintLayout constraintLayout, @NonNull MaterialButton materialButton, @NonNull MaterialButtonToggleGroup materialButtonToggleGroup, @NonNull MaterialButton materialButton2) {
        this.toggleGroup = materialButtonToggleGroup;
    }

    @NonNull
    public static YesNoToggleBinding bind(@NonNull View view) {
        // i follows the lookup order, so if noBtn is found but toggleGroup is absent, the
        // exception names toggleGroup and yesBtn is not searched.
        int i = R.id.noBtn;
        MaterialButton materialButton = (MaterialButton) view.findViewById(R.id.noBtn);
        if (materialButton != null) {
            i = R.id.toggleGroup;
            MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) view.findViewById(R.id.toggleGroup);
            if (materialButtonToggleGroup != null) {
                i = R.id.yesBtn;
                MaterialButton materialButton2 = (MaterialButton) view.findViewById(R.id.yesBtn);
                if (materialButton2 != null) {
                    // The root cast runs last, so a wrong root class throws ClassCastException
                    // only after all three children are found.
                    return new YesNoToggleBinding((ConstraintLayout) view, materialButton, materialButtonToggleGroup, materialButton2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
