package com.valritor.android.poster;

import androidx.lifecycle.x_2;

import com.valritor.android.common.SingletonHolder;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PosterStateHolder {
    public static final Companion Companion = new Companion(null);
    private x_2<Unit> changes = new x_2<>();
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
        new x_2<>();
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int i) {
        this.selectedIndex = i;
        this.changes.m(Unit.INSTANCE);
    }

    public static PosterStateHolder getInstance() {
        return Companion.getInstance();
    }
}
