/*
 * The two product information tabs: benefits and how to use.
 */
package com.valritor.android;

public enum ProductInfoTab {
    BENEFITS,
    HOW_TO_USE
}
