/*
 * Immutable pairing of a view state with the in-app element it belongs to.
 */
package com.moengage.inapp.model;

import com.moengage.inapp.model.enums.InAppViewState;

public class InAppViewPair {

    public final InAppViewState viewState;
    public final InAppElement element;

    public InAppViewPair(InAppViewState viewState, InAppElement element) {
        this.viewState = viewState;
        this.element = element;
    }
}
