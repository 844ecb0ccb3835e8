/*
 * Builds fifteen fixed option lists once in the static initializer and hands them out through
 * static getters. Each list is typed by an action enum. Every entry goes through the masked
 * constructor, so the mask, not the literal arguments, decides which values survive: a set bit
 * replaces that argument with the class default. No mask used here sets bit 0x20, so a null
 * drawable stays null instead of taking the default icon. Each getter returns the same list object
 * on every call, so a change to a list, or to an option through setName, is seen by every later
 * caller.
 */
package com.valritor.android.options;

import com.valritor.android.R;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class BottomSheetOptions {
    private static final List<BottomSheetOption<RenameAction>> addProductOptions;

    private static final List<BottomSheetOption<ReorderAction>> reArrangeOptions;

    private static final List<BottomSheetOption<LogoutAction>> addItemOptions;

    private static final List<BottomSheetOption<CollectionAction>> collectionOptions;

    private static final List<BottomSheetOption<RemoveAction>> removeOptions;

    private static final List<BottomSheetOption<EnquiryAction>> hiddenEnquiryOptions;

    private static final List<BottomSheetOption<ExportAction>> exportOptions;

    private static final List<BottomSheetOption<CustomFieldAction>> customFieldOptions;

    private static final List<BottomSheetOption<OfferAction>> offerOptions;

    private static final List<BottomSheetOption<ProductAction>> productOptions;

    private static final List<BottomSheetOption<ProductAction>> addProductOptions2;

    private static final List<BottomSheetOption<ItemAction>> productItemOptions;

    private static final List<BottomSheetOption<ProductAction>> addItemOptions2;

    private static final List<BottomSheetOption<ProductAction>> reArrangeOptions2;

    private static final List<BottomSheetOption<OrderAction>> orderOptions;

    static {
        // Mask 472 (0x1D8) forces isDanger, isPremiumAccess, showDivider and showSwitch to false
        // and turns the null description into an empty string; with bit 0x20 clear the drawable
        // stays null.
        addProductOptions = CollectionsKt.listOf(
                new BottomSheetOption<>(R.string.rename, "\uf304", RenameAction.RENAME, false, null, null, false, false, false, 472, null));
        // Same mask 472 as the rename list, so its single entry gets the same defaults: empty
        // description, null drawable and every flag false.
        reArrangeOptions = CollectionsKt.listOf(
                new BottomSheetOption<>(R.string.reorder, "\uf304", ReorderAction.RERODER, false, null, null, false, false, false, 472, null));
        // Both logout entries use mask 472, so each ends with a null drawable, an empty
        // description and all four flags false.
        addItemOptions = CollectionsKt.listOf(
                new BottomSheetOption<>(R.string.logout_from_current_device, "\uf304", LogoutAction.LOGOUT, false, null, null, false, false, false, 472, null),
                new BottomSheetOption<>(R.string.logout_from_all_devices, "\uf304", LogoutAction.LOGOUT_ALL, false, null, null, false, false, false, 472, null));
        // Mask 464 (0x1D0) leaves bit 8 clear, so SHARE keeps its passed isDanger false and DELETE
        // keeps true. EDIT uses 472, where isDanger is forced false anyway.
        collectionOptions = CollectionsKt.listOf(
                new BottomSheetOption<>(R.string.edit, "\uf304", CollectionAction.EDIT, false, null, null, false, false, false, 472, null),
                new BottomSheetOption<>(R.string.share, "\uf304", CollectionAction.SHARE, false, null, null, false, false, false, 464, null),
                new BottomSheetOption<>(R.string.delete, "\uf304", CollectionAction.DELETE, true, null, null, false, false, false, 464, null));
        // Mask 472 again: an empty description, a null drawable and every flag false.
        removeOptions = CollectionsKt.listOf(
                new BottomSheetOption<>(R.string.remove, "", RemoveAction.REMOVE, false, null, null, false, false, false, 472, null));
        // Mask 344 (0x158) leaves bit 0x80 clear, so the passed showDivider true survives.
        // isDanger, description, premium and switch still take their defaults.
        hiddenEnquiryOptions = CollectionsKt.listOf(
                new BottomSheetOption<>(R.string.hidden_enquiries, "", EnquiryAction.HIDDEN_ENQUIRIES, false, null, null, false, true, false, 344, null));
        // PDF uses 472, so its showDivider is false. The five later entries use 344, which keeps
        // their passed showDivider true. Each entry's drawable, given or null, is kept as passed.
        exportOptions = CollectionsKt.listOf(
                new BottomSheetOption<>(R.string.export_pdf, "", ExportAction.PDF, false, null, Integer.valueOf(R.drawable.v2_file_pdf_24dp), false, false, false, 472, null),
                new BottomSheetOption<>(R.string.export_csv, "", ExportAction.CSV, false, null, Integer.valueOf(R.drawable.v2_file_pdf_24dp), false, true, false, 344, null),
                new BottomSheetOption<>(R.string.filter, "", ExportAction.FILTER, false, null, Integer.valueOf(R.drawable.v2_filter), false, true, false, 344, null),
                new BottomSheetOption<>(R.string.bulk_edit_order_status, "", ExportAction.BULK_EDIT_ORDER_STATUS, false, null, null, false, true, false, 344, null),
                new BottomSheetOption<>(R.string.payment_report, "", ExportAction.PAYMENT_REPORT, false, null, null, false, true, false, 344, null),
                new BottomSheetOption<>(R.string.hidden_orders, "", ExportAction.HIDDEN_ORDERS, false, null, null, false, true, false, 344, null));
        // REMOVE_CUSTOM_FIELD uses 464, which keeps its isDanger true. EDIT_CUSTOM_FIELD uses 472,
        // so its flags are all false.
        customFieldOptions = CollectionsKt.listOf(
                new BottomSheetOption<>(R.string.edit_customfield, "", CustomFieldAction.EDIT_CUSTOM_FIELD, false, null, null, false, false, false, 472, null),
                new BottomSheetOption<>(R.string.remove_customfield, "", CustomFieldAction.REMOVE_CUSTOM_FIELD, true, null, null, false, false, false, 464, null));
        // Same split as the custom field list: DELETE keeps isDanger true under mask 464, while
        // EDIT uses 472.
        offerOptions = CollectionsKt.listOf(
                new BottomSheetOption<>(R.string.edit_offer, "\uf304", OfferAction.EDIT, false, null, null, false, false, false, 472, null),
                new BottomSheetOption<>(R.string.delete_offer, "\uf304", OfferAction.DELETE, true, null, null, false, false, false, 464, null));
        // Mask 456 (0x1C8) leaves bits 0x10 and 0x20 clear, so the passed description and drawable
        // are kept while isDanger, premium, divider and switch become false. BULK_DELETE uses 448
        // (0x1C0), which also keeps its isDanger true. PREVIEW uses 472, so its null description
        // becomes empty.
        productOptions = CollectionsKt.listOf(
                new BottomSheetOption<>(R.string.reorder_products, "\uf0e8", ProductAction.REORDER, false, "Change the order of your products. This is how customers will see them on your website.", Integer.valueOf(R.drawable.v2_reorder_products), false, false, false, 456, null),
                new BottomSheetOption<>(R.string.bulk_edit, "\uf304", ProductAction.BULK_EDIT, false, "Edit last 50 products at once", Integer.valueOf(R.drawable.baseline_edit_black_18dp), false, false, false, 456, null),
                new BottomSheetOption<>(R.string.bulk_move, "\uf304", ProductAction.BULK_MOVE, false, "Move upto 50 products at once", Integer.valueOf(R.drawable.ic_content_copy_black_24dp), false, false, false, 456, null),
                new BottomSheetOption<>(R.string.bulk_delete, "\uf304", ProductAction.BULK_DELETE, true, "Delete one or more products", Integer.valueOf(R.drawable.ic_delete_black_24dp), false, false, false, 448, null),
                new BottomSheetOption<>(R.string.settings, "\uf013", ProductAction.SETTINGS, false, "Edit or delete catalog name and more", Integer.valueOf(R.drawable.baseline_settings_black_24dp), false, false, false, 456, null),
                new BottomSheetOption<>(R.string.sub_categories, "\uf0e8", ProductAction.SUBCATEGORIES, false, "Organise your catalog into subcategories", Integer.valueOf(R.drawable.ic_folder_open_black_24dp), false, false, false, 456, null),
                new BottomSheetOption<>(R.string.preview, "\uf0e8", ProductAction.PREVIEW, false, null, Integer.valueOf(R.drawable.ic_launch_white_24dp), false, false, false, 472, null));
        // All three entries use 472: each passed drawable is kept, each description becomes empty
        // and every flag is false.
        addProductOptions2 = CollectionsKt.listOf(
                new BottomSheetOption<>(R.string.add_single_product, "\uf304", ProductAction.ADD_SINGLE, false, null, Integer.valueOf(R.drawable.v2_plus_box), false, false, false, 472, null),
                new BottomSheetOption<>(R.string.add_bulk, "\uf304", ProductAction.BULK_ADD, false, null, Integer.valueOf(R.drawable.v2_plus_multiple_boxes), false, false, false, 472, null),
                new BottomSheetOption<>(R.string.ready_to_use, "\uf06e", ProductAction.ADD_STOCK, false, null, Integer.valueOf(R.drawable.ic_photo_filter_black_24dp), false, false, false, 472, null));
        // Six entries follow the product list's masks: 456 keeps description and drawable, 448
        // also keeps DELETE's isDanger true, and 472 empties SYNC's description. HIDE_ITEM uses
        // 136 (0x88), which defaults only isDanger and showDivider, so its isPremiumAccess and
        // showSwitch stay true. CLONE uses 392 (0x188), which also defaults showSwitch but keeps
        // isPremiumAccess true.
        productItemOptions = CollectionsKt.listOf(
                new BottomSheetOption<>(R.string.edit_product, "\uf304", ItemAction.EDIT, false, "Edit name, description, add photos", Integer.valueOf(R.drawable.baseline_edit_black_18dp), false, false, false, 456, null),
                new BottomSheetOption<>(R.string.advanced_edit, "\uf304", ItemAction.ADVANCED_EDIT, false, "Add color / size", Integer.valueOf(R.drawable.baseline_edit_black_18dp), false, false, false, 456, null),
                new BottomSheetOption<>(R.string.delete, "\uf2ed", ItemAction.DELETE, true, "Permanently delete this product", Integer.valueOf(R.drawable.ic_delete_black_24dp), false, false, false, 448, null),
                new BottomSheetOption<>(R.string.copy_url, "\uf24d", ItemAction.COPY_LINK, false, "Copy the website link for this product", Integer.valueOf(R.drawable.ic_remove_red_eye_black_24dp), false, false, false, 456, null),
                new BottomSheetOption<>(R.string.share_item, "\uf1e0", ItemAction.SHARE, false, "Share the product to your customers", Integer.valueOf(R.drawable.baseline_share_black_24dp), false, false, false, 456, null),
                new BottomSheetOption<>(R.string.sync, "\uf021", ItemAction.SYNC, false, null, Integer.valueOf(R.drawable.ic_sync_black_24dp), false, false, false, 472, null),
                new BottomSheetOption<>(R.string.product_visibility, "\uf06e", ItemAction.HIDE_ITEM, false, "Hide items from the customers", Integer.valueOf(R.drawable.ic_remove_red_eye_black_24dp), true, false, true, 136, null),
                new BottomSheetOption<>(R.string.create_copy, "\uf24d", ItemAction.CLONE, false, "Make a duplicate of this item", Integer.valueOf(R.drawable.ic_content_copy_black_24dp), true, false, false, 392, null));
        // Every entry uses 456, so each passed description and drawable is kept and all four flags
        // are false.
        addItemOptions2 = CollectionsKt.listOf(
                new BottomSheetOption<>(R.string.add_single_item, "\uf304", ProductAction.ADD_SINGLE, false, "Add single product", Integer.valueOf(R.drawable.ic_add_black_24dp), false, false, false, 456, null),
                new BottomSheetOption<>(R.string.bulk_add, "\uf304", ProductAction.BULK_ADD, false, "Add upto 50 products at once [Recommended]", Integer.valueOf(R.drawable.ic_add_black_24dp), false, false, false, 456, null),
                new BottomSheetOption<>(R.string.ready_to_use, "\uf06e", ProductAction.ADD_STOCK, false, "Add from ready to use grocery collection", Integer.valueOf(R.drawable.ic_photo_filter_black_24dp), false, false, false, 456, null));
        // Mask 456 keeps the description text and the passed null drawable, which stays null
        // because bit 0x20 is clear.
        reArrangeOptions2 = CollectionsKt.listOf(
                new BottomSheetOption<>(R.string.re_arrange_collection, "\uf304", ProductAction.REORDER, false, "Change the order of your collections. This is how customers will see them on your website.", null, false, false, false, 456, null));
        // ORDERS and ENQUIRIES use 472, so their null descriptions become empty. The other five
        // use 456 and keep their own descriptions and drawables.
        orderOptions = CollectionsKt.listOf(
                new BottomSheetOption<>(R.string.orders, "\uf304", OrderAction.ORDERS, false, null, Integer.valueOf(R.drawable.ic_orders_white_24dp), false, false, false, 472, null),
                new BottomSheetOption<>(R.string.enquiries, "\uf304", OrderAction.ENQUIRIES, false, null, Integer.valueOf(R.drawable.ic_message_white_24dp), false, false, false, 472, null),
                new BottomSheetOption<>(R.string.record_payment, "\uf304", OrderAction.RECORD_PAYMENT, false, "Record payment for customer", Integer.valueOf(R.drawable.ic_orders_white_24dp), false, false, false, 456, null),
                new BottomSheetOption<>(R.string.create_referral, "\uf304", OrderAction.CREATE_REFERRAL, false, "Create referral for customer", Integer.valueOf(R.drawable.ic_add_black_24dp), false, false, false, 456, null),
                new BottomSheetOption<>(R.string.share_referral, "\uf304", OrderAction.SHARE_REFERRAL, false, "Share referral to customer", Integer.valueOf(R.drawable.ic_share_purple_24dp), false, false, false, 456, null),
                new BottomSheetOption<>(R.string.edit, "\uf304", OrderAction.WHOLESALE_PRICING, false, "Enable wholesale pricing, private catalogs and see abandoned carts", Integer.valueOf(R.drawable.ic_rocket), false, false, false, 456, null),
                new BottomSheetOption<>(R.string.share_referral_whatsapp, "\uf304", OrderAction.SHARE_REFERRAL_WHATSAPP, false, "Share Referral through WhatsApp", Integer.valueOf(R.drawable.ic_whatsapp), false, false, false, 456, null));
    }

    /**
     * Returns the one shared list built at class initialization, not a copy; every caller gets the
     * same instance.
     */
    public static final List<BottomSheetOption<RenameAction>> getAddProductOptions() {
        return addProductOptions;
    }

    public static final List<BottomSheetOption<CollectionAction>> getCollectionOptions() {
        return collectionOptions;
    }

    public static final List<BottomSheetOption<OfferAction>> getOfferOptions() {
        return offerOptions;
    }

    public static final List<BottomSheetOption<ExportAction>> getExportOptions() {
        return exportOptions;
    }

    public static final List<BottomSheetOption<RemoveAction>> getRemoveOptions() {
        return removeOptions;
    }

    /**
     * Returns the list holding the two LogoutAction entries, LOGOUT then LOGOUT_ALL.
     */
    public static final List<BottomSheetOption<LogoutAction>> getAddItemOptions() {
        return addItemOptions;
    }

    /**
     * Returns the eight ItemAction entries in the order they were listed, from EDIT through CLONE.
     */
    public static final List<BottomSheetOption<ItemAction>> getProductItemOptions() {
        return productItemOptions;
    }

    public static final List<BottomSheetOption<EnquiryAction>> getHiddenEnquiryOptions() {
        return hiddenEnquiryOptions;
    }

    public static final List<BottomSheetOption<CustomFieldAction>> getCustomFieldOptions() {
        return customFieldOptions;
    }

    public static final List<BottomSheetOption<OrderAction>> getOrderOptions() {
        return orderOptions;
    }

    /**
     * Returns the seven ProductAction entries, REORDER first and PREVIEW last.
     */
    public static final List<BottomSheetOption<ProductAction>> getProductOptions() {
        return productOptions;
    }

    public static final List<BottomSheetOption<ProductAction>> getReArrangeOptions2() {
        return reArrangeOptions2;
    }

    public static final List<BottomSheetOption<ProductAction>> getAddProductOptions2() {
        return addProductOptions2;
    }

    public static final List<BottomSheetOption<ProductAction>> getAddItemOptions2() {
        return addItemOptions2;
    }
}
