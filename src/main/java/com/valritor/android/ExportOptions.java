/*
 * Holds a shared list of two bottom-sheet export choices, labelled by the PDF and CSV string
 * resources, each tagged with an ItemAction value.
 */
package com.valritor.android;

import com.valritor.android.options.BottomSheetOption;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ExportOptions {
    /**
     * Built once at class load, and getExportOptions hands this same list instance to every
     * caller.
     */
    private static final List<BottomSheetOption<ItemAction>> exportOptions = CollectionsKt.listOf(new BottomSheetOption[]{new BottomSheetOption<>(R.string.export_pdf, "", ItemAction.DELETE, false, null, null, false, false, false, 504, null), new BottomSheetOption<>(R.string.export_csv, "", ItemAction.DUPLICATE, false, null, null, false, false, false, 504, null)});

    public static final List<BottomSheetOption<ItemAction>> getExportOptions() {
        return exportOptions;
    }
}
