/*
 * Writes debug dumps through AppLogger. printItemLog logs each combination with its zero-based
 * index between two marker lines, and printProductLog logs the ProductInfo's text after one
 * marker, then a closing marker.
 */
package com.valritor.android.store.itemediting;

import com.valritor.android.models.Combination;
import com.valritor.android.models.Item;
import com.valritor.android.models.ProductInfo;
import com.valritor.android.firestore.AppLogger;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class ItemLogger {
    public static final void printItemLog(Item item) {
        AppLogger.logMessage("===PRINTING ITEM LOG======");
        int index = 0;

        for (Iterator<Combination> iterator = item.getCombinations().iterator(); iterator.hasNext(); ++index) {
            Combination combination = iterator.next();
            // Kotlin's index-overflow guard: throws once the int counter wraps negative after more
            // than Integer.MAX_VALUE elements.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            AppLogger.logMessage("combinations.. " + index + " " + combination);
        }

        AppLogger.logMessage("===PRINTING ITEM LOG======");
    }

    public static final void printProductLog(ProductInfo productInfo) {
        AppLogger.logMessage("===PRINTING PRODUCT LOG======\n" + productInfo);
        AppLogger.logMessage("===PRINTING PRODUCT LOG======");
    }
}
