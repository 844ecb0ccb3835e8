/*
 * Callback a bottom sheet uses to report a chosen key and value, together with the sheet, a
 * constraint layout and a map of extra data. The Companion helper lets a caller leave the data map
 * out.
 */
package com.valritor.android.uiComponents;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

public interface GeneralBottomSheetCallback {
    void callBack(String key, String value, com.google.android.material.bottomsheet.BottomSheetDialogFragment bottomSheet, ConstraintLayout constraintLayout, HashMap<String, Object> data);

    public static final class Companion {
        public static void callBack$default(GeneralBottomSheetCallback callback, String key, String value, com.google.android.material.bottomsheet.BottomSheetDialogFragment bottomSheet, ConstraintLayout constraintLayout, HashMap data, int mask, Object superCall) {
            if (superCall == null) {
                // Bit 16 marks data as omitted and replaces it with a new empty HashMap; for
                // example, mask 16 with data null gives the callback an empty map. A non-null
                // superCall throws before the callback runs.
                if ((mask & 16) != 0) {
                    data = new HashMap();
                }
                callback.callBack(key, value, bottomSheet, constraintLayout, data);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callBack");
        }
    }
}
