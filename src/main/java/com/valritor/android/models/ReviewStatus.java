/*
 * Lists review states: approved, under review and draft.
 */
package com.valritor.android.models;

import androidx.annotation.Keep;

@Keep
public enum ReviewStatus {
    APPROVED,
    UNDER_REVIEW,
    DRAFT
}
