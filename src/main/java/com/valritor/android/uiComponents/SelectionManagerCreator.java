/*
 * Zero-argument function given to ItemSelectionTracker's singleton holder; each invoke builds a
 * new tracker with the no-argument constructor.
 */
package com.valritor.android.uiComponents;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SelectionManagerCreator extends FunctionReferenceImpl implements Function0 {
    public static final SelectionManagerCreator INSTANCE = new SelectionManagerCreator();

    SelectionManagerCreator() {
        super(0, ItemSelectionTracker.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final ItemSelectionTracker invoke() {
        return new ItemSelectionTracker();
    }
}
