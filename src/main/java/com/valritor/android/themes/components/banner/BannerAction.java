/*
 * Actions a banner component can take; BannerItems offers only ADD_ACTION and DELETE_COMPONENT.
 */
package com.valritor.android.themes.components.banner;

public enum BannerAction {
    ADD_ACTION,
    ACTION_PRODUCT,
    ACTION_PAGE,
    ACTION_LINK,
    ACTION_CATALOG,
    HIDE_COMPONENT,
    DELETE_COMPONENT,
    EDIT_COMPONENT,
    SHARE
}
