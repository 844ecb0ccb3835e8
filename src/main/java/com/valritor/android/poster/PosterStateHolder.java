/*
 * Shared poster selection state, one instance per process through the Companion: it holds the
 * selected index and a LiveData that is given Unit whenever the index is set.
 */
package com.valritor.android.poster;

import androidx.lifecycle.MutableLiveData;

import com.valritor.android.common.SingletonHolder;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PosterStateHolder {
    public static final Companion Companion = new Companion(null);
    private MutableLiveData<Unit> changes = new MutableLiveData<>();
    private int selectedIndex;

    public static final class Companion extends SingletonHolder<PosterStateHolder> {
        private Companion() {
            super(PosterStateHolderFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public PosterStateHolder() {
        new MutableLiveData<>();
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * MutableLiveData.setValue must run on the main thread, so this setter must too; setting the
     * same index again still pushes a new value.
     */
    public final void setSelectedIndex(int i) {
        this.selectedIndex = i;
        this.changes.setValue(Unit.INSTANCE);
    }

    public static PosterStateHolder getInstance() {
        return Companion.getInstance();
    }
}
