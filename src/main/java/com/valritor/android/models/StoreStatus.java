package com.valritor.android.models;

/**
 * How far a merchant is with the store: no products yet (NEW0), first products added (NEW1), or
 * in use.
 */
public enum StoreStatus {
    NEW0,
    NEW1,
    USING
}
