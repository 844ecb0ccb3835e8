package com.valritor.android.uiComponents;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

/**
 * A screen that opens an input bottom sheet and takes its result. The sheets answer through
 * {@link GeneralBottomSheetCallback#callBack}, which is handed on to {@link #onBottomSheetInput}.
 */
public interface FeedbackSheetListener extends GeneralBottomSheetCallback {
    void onBottomSheetInput(String key, String input, BottomSheetDialogFragment bottomSheet, ConstraintLayout feedbackButton, HashMap<String, Object> extraParams);

    @Override
    default void callBack(String key, String value, BottomSheetDialogFragment bottomSheet, ConstraintLayout constraintLayout, HashMap<String, Object> data) {
        onBottomSheetInput(key, value, bottomSheet, constraintLayout, data);
    }
}
