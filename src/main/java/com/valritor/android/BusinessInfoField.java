/*
 * Defines two field constants, NAME and WEBSITE_URL.
 */
package com.valritor.android;

public enum BusinessInfoField {
    NAME,
    WEBSITE_URL
}
