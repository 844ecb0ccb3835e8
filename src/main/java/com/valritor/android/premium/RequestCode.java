/*
 * Pairs each request constant with a fixed integer returned by getValue. The values cluster by
 * hundreds, for example 101 to 104 for logo and store image steps and 200 to 203 for catalog ones.
 */
package com.valritor.android.premium;

public enum RequestCode {
    LOGO_IMAGE_PICKER(101),
    LOGO_IMAGE_CROPPER(102),
    STORE_IMAGE_PICKER(103),
    STORE_IMAGE_CROPPER(104),
    CATALOG_IMAGE_PICKER(200),
    CATALOG_BANNER_IMAGE_PICKER(201),
    CATALOG_IMAGE_CROPPER(202),
    CATALOG_BANNER_IMAGE_CROPPER(203),
    THEME_GALLERY_IMAGE_PICKER(300),
    THEME_GALLERY_IMAGE_CROPPER(301),
    THEME_BANNER_IMAGE_PICKER(302),
    THEME_BANNER_IMAGE_CROPPER(303),
    POST_IMAGE_CROPPER(204),
    PRODUCT_PICKING_CATALOG(301),
    EDIT_ITEM_REQUEST_CODE(401),
    PREVIEW_ITEM_REQUEST_CODE(402),
    SELECT_PHONE_NUMBER(501);

    private final int value;

    private RequestCode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
