/*
 * Four states of a load: finished, in progress, failed, or returned nothing.
 */
package com.valritor.android.pexel;

public enum LoadState {
    LOADED,
    LOADING,
    FAILED,
    EMPTY_RESULT
}
