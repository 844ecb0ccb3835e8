/*
 * Builds the store menu as a fixed set of ActionItemModel entries and decides what happens when
 * one is tapped. The constructor first wraps provider singletons in Kotlin lazy values. It then
 * creates every entry from resource strings and drawables and groups them into lists. Last, it
 * reads the current store Meta once through the MetaRepo lazy. handleUserAction combines that Meta
 * snapshot, the remote services config and the AnalyticsFeature action types, then either shows a
 * premium prompt through StoreLimits or passes the entry's type and parameters to RouteNavigator.
 * The Meta is read only in the constructor, so an existing instance does not see a later plan
 * change.
 */
package com.valritor.android.store.menu;

import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.R;
import com.valritor.android.analytics.AnalyticsFeature;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.StoreLimits;
import com.valritor.android.common.firebase.FirebaseManager;
import com.valritor.android.models.Config;
import com.valritor.android.models.Meta;
import com.valritor.android.models.PremiumType;
import com.valritor.android.repo.MetaRepo;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.viewmodel.ActionItemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance is bound to one activity, which supplies every label resource and is the context
 * for all prompts and navigation it starts.
 */
public final class StoreMenu {
    private final AppCompatActivity context;
    /**
     * Kotlin lazy values created in the constructor. With the default synchronized mode, each
     * provider's invoke runs at most once, on the first getValue, and later reads return the
     * cached object.
     */
    private final Lazy analyticsEventProvider;
    private final Lazy storeStateProvider;
    private final Lazy firebaseProvider;
    private final Lazy analyticsProvider;
    private final Lazy loggerProvider;
    /**
     * One entry per menu action, each built once in the constructor. The getters return these same
     * instances rather than copies, and many of them also sit in menuItems.
     */
    private final ActionItemModel buyPremiumItem;
    private final ActionItemModel digitalAdsItem;
    private final ActionItemModel catalogsItem;
    private final ActionItemModel addProductsItem;
    private final ActionItemModel referralItem;
    private final ActionItemModel settingsItem;
    private final ActionItemModel businessProfileItem;
    private final ActionItemModel addStaffItem;
    private final ActionItemModel switchStoreItem;
    private final ActionItemModel promosItem;
    private final ActionItemModel themeSettingsItem;
    private final ActionItemModel customersItem;
    private final ActionItemModel excelUploadItem;
    private final ActionItemModel analyticsItem;
    private final ActionItemModel ordersItem;
    private final ActionItemModel enquiriesItem;
    private final ActionItemModel customerReviewsItem;
    private final ActionItemModel bannerCreationItem;
    private final ActionItemModel productTagsItem;
    private final ActionItemModel facebookShopItem;
    private final ActionItemModel googleAnalyticsItem;
    private final ActionItemModel checkoutFormItem;
    private final ActionItemModel customDomainItem;
    private final ActionItemModel businessCardItem;
    private final ActionItemModel paymentItem;
    private final ActionItemModel changeThemeItem;
    private final ActionItemModel freeImagesItem;
    private final ActionItemModel subscriptionsItem;
    private final ActionItemModel deliveryItem;
    private final ActionItemModel desktopVersionItem;
    private final ActionItemModel whatsappMessageItem;
    private final ActionItemModel shareItem;
    private final ActionItemModel orderReportItem;
    private final ActionItemModel paymentsReportItem;
    private final ActionItemModel inventoryReportItem;
    private final ActionItemModel customerReportItem;
    private final ActionItemModel b2bPricingItem;
    private final ActionItemModel abandonedCartItem;
    private final ActionItemModel pincodeShippingItem;
    private final ActionItemModel accountManagerItem;
    private final ActionItemModel paymentGatewaysItem;
    private final ActionItemModel googleMerchantCenterItem;
    /**
     * Holds the six entries from b2bPricingItem through googleMerchantCenterItem. productTagsItem,
     * googleAnalyticsItem, checkoutFormItem and whatsappMessageItem also carry
     * PremiumType.ultimate but are not in this list.
     */
    private final List<ActionItemModel> ultimateItems;
    /**
     * Holds 34 references. addProductsItem and freeImagesItem each appear twice, so code that
     * counts or indexes entries sees both copies. The catalogs, switch store, subscriptions and
     * share entries are not here and are reached only through their getters.
     */
    private final List<ActionItemModel> menuItems;
    /**
     * Snapshot of the store's Meta taken at the end of the constructor and never refreshed. It may
     * be null, and both premium checks treat null as "not premium / no tier".
     */
    private final Meta storeMeta;

    public final ActionItemModel getBusinessProfileItem() {
        return this.businessProfileItem;
    }

    public final ActionItemModel getThemeSettingsItem() {
        return this.themeSettingsItem;
    }

    /**
     * Returns the mutable ArrayList built by mutableListOf itself, so a caller that adds or
     * removes entries changes what this instance holds.
     */
    public final List<ActionItemModel> getMenuItems() {
        return this.menuItems;
    }

    /**
     * Order matters here: the lazies and the context must be assigned before anything reads them.
     * The storeStateProvider lazy is first read on the final line, when storeMeta is taken.
     */
    public StoreMenu(AppCompatActivity context) {
        // Fails at once on a null activity, before any lazy or entry is created.
        Intrinsics.checkNotNullParameter(context, "context");
        // Creates only the lazy wrappers; no provider runs yet. The field names and their provider
        // classes are paired exactly as written here, and getLogger, for instance, relies on
        // ConfigProvider yielding a StoreLimits.
        this.analyticsEventProvider = LazyKt.lazy((Function0) ProfileProvider.INSTANCE);
        this.storeStateProvider = LazyKt.lazy((Function0) StoreProvider.INSTANCE);
        this.firebaseProvider = LazyKt.lazy((Function0) FirebaseProvider.INSTANCE);
        this.analyticsProvider = LazyKt.lazy((Function0) AnalyticsProvider.INSTANCE);
        this.loggerProvider = LazyKt.lazy((Function0) ConfigProvider.INSTANCE);
        this.context = context;
        // Each label is resolved from the activity's resources in the current locale. The not-null
        // check turns an unexpected null lookup into an immediate exception naming the call.
        String string = this.context.getString(R.string.buy_premium);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.buy_premium)");
        // In each ActionItemModel call, the int before the trailing null is Kotlin's defaults
        // bitmask: a set bit n means parameter n takes its declared default and the value passed
        // there is ignored. Here 8120 = 8191 − 71, and 71 = 1+2+4+64, so only the label, type,
        // boolean true and icon drawable (positions 0, 1, 2 and 6) are used.
        this.buyPremiumItem = new ActionItemModel(string, ActionType.BUY_PREMIUM, true, false, null, null, R.drawable.ic_grade_white_24dp, null, null, null, null, null, null, 8120, null);
        String string2 = this.context.getString(R.string.digital_ads);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.digital_ads)");
        this.digitalAdsItem = new ActionItemModel(string2, ActionType.DIGITAL_ADS, false, false, null, null, 0, Integer.valueOf((int) R.drawable.spot_digital_ads), null, null, null, null, null, 8056, null);
        String string3 = this.context.getString(R.string.catalogs);
        Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.catalogs)");
        // Mask 8188 = 8191 − 3, so only the label and type are taken. The false, null and 0 values
        // written after them are ignored in favour of the defaults.
        this.catalogsItem = new ActionItemModel(string3, ActionType.CATALOGS, false, false, null, null, 0, null, null, null, null, null, null, 8188, null);
        String string4 = this.context.getString(R.string.add_products);
        Intrinsics.checkNotNullExpressionValue(string4, "context.getString(R.string.add_products)");
        this.addProductsItem = new ActionItemModel(string4, ActionType.ADD_PRODUCT, false, false, null, null, R.drawable.ic_add_white_24dp, null, null, null, null, null, null, 8124, null);
        String string5 = this.context.getString(R.string.referral_program);
        Intrinsics.checkNotNullExpressionValue(string5, "context.getString(R.string.referral_program)");
        // Mask 7960 = 8191 − 231, and 231 = 1+2+4+32+64+128. This keeps the label, type, first
        // boolean, PremiumType, icon and Integer drawable, and defaults the rest.
        this.referralItem = new ActionItemModel(string5, ActionType.REFERRAL, true, false, null, PremiumType.vip, R.drawable.freshchat_ic_send, Integer.valueOf((int) R.drawable.spot_referralprogram), null, null, null, null, null, 7960, null);
        String string6 = this.context.getString(R.string.settings);
        Intrinsics.checkNotNullExpressionValue(string6, "context.getString(R.string.settings)");
        this.settingsItem = new ActionItemModel(string6, ActionType.ORDER_SETTINGS, false, false, null, null, 0, null, null, null, null, null, null, 8188, null);
        String string7 = this.context.getString(R.string.business_profile);
        Intrinsics.checkNotNullExpressionValue(string7, "context.getString(R.string.business_profile)");
        this.businessProfileItem = new ActionItemModel(string7, ActionType.STORE_PROFILE, false, false, null, null, R.drawable.v2_briefcase_24dp, null, null, null, null, null, null, 8124, null);
        String string8 = this.context.getString(R.string.add_staff);
        Intrinsics.checkNotNullExpressionValue(string8, "context.getString(R.string.add_staff)");
        // Mask 7964 differs from 7960 only in bit 2, so here the first boolean takes its default.
        // The false written at that position is not what is used.
        this.addStaffItem = new ActionItemModel(string8, ActionType.ADD_STAFF, false, false, null, PremiumType.free, R.drawable.v2_staff_24dp, Integer.valueOf((int) R.drawable.spot_staff), null, null, null, null, null, 7964, null);
        // A literal label, not a resource, so it stays the same in every locale and needs no null
        // check.
        this.switchStoreItem = new ActionItemModel("Switch Store", ActionType.SWITCH_STORE, false, false, null, null, 0, null, null, null, null, null, null, 8188, null);
        String string9 = this.context.getString(R.string.promo_codes);
        Intrinsics.checkNotNullExpressionValue(string9, "context.getString(R.string.promo_codes)");
        this.promosItem = new ActionItemModel(string9, ActionType.PROMOS, false, false, null, PremiumType.free, R.drawable.v2_promocode_24dp, Integer.valueOf((int) R.drawable.spot_promocode), null, null, null, null, null, 7964, null);
        String string10 = this.context.getString(R.string.theme_settings);
        Intrinsics.checkNotNullExpressionValue(string10, "context.getString(R.string.theme_settings)");
        this.themeSettingsItem = new ActionItemModel(string10, ActionType.THEME_SETTINGS, false, false, null, null, 0, Integer.valueOf((int) R.drawable.spot_changetheme), null, null, null, null, null, 8060, null);
        String string11 = this.context.getString(R.string.customers);
        Intrinsics.checkNotNullExpressionValue(string11, "context.getString(R.string.customers)");
        this.customersItem = new ActionItemModel(string11, ActionType.CUSTOMERS, false, false, null, PremiumType.vip, R.drawable.v2_customers_24dp, Integer.valueOf((int) R.drawable.spot_customers), null, null, null, null, null, 7964, null);
        String string12 = this.context.getString(R.string.excel_upload);
        Intrinsics.checkNotNullExpressionValue(string12, "context.getString(R.string.excel_upload)");
        this.excelUploadItem = new ActionItemModel(string12, ActionType.EXCEL_UPLOAD, true, false, null, PremiumType.vip, R.drawable.v2_excel_24dp, Integer.valueOf((int) R.drawable.spot_excelupload), null, null, null, null, null, 7960, null);
        String string13 = this.context.getString(R.string.analytics);
        Intrinsics.checkNotNullExpressionValue(string13, "context.getString(R.string.analytics)");
        this.analyticsItem = new ActionItemModel(string13, ActionType.ANALYTICS, false, false, null, PremiumType.vip, R.drawable.v2_alert_octagon_24dp, Integer.valueOf((int) R.drawable.spot_report_order), null, null, null, null, null, 7964, null);
        String string14 = this.context.getString(R.string.orders);
        Intrinsics.checkNotNullExpressionValue(string14, "context.getString(R.string.orders)");
        ActionType actionType = ActionType.ORDERS;
        this.ordersItem = new ActionItemModel(string14, actionType, false, false, null, null, 0, null, null, null, null, null, null, 8188, null);
        String string15 = this.context.getString(R.string.enquiries);
        Intrinsics.checkNotNullExpressionValue(string15, "context.getString(R.string.enquiries)");
        this.enquiriesItem = new ActionItemModel(string15, ActionType.ENQUIRIES, false, false, null, PremiumType.free, R.drawable.v2_chat_question_24dp, Integer.valueOf((int) R.drawable.spot_enquiries), null, null, null, null, null, 7964, null);
        String string16 = this.context.getString(R.string.customer_reviews);
        Intrinsics.checkNotNullExpressionValue(string16, "context.getString(R.string.customer_reviews)");
        this.customerReviewsItem = new ActionItemModel(string16, ActionType.CUSTOMER_REVIEWS, true, false, null, PremiumType.vip, R.drawable.v2_chat_star_24dp, Integer.valueOf((int) R.drawable.spot_reviews), null, null, null, null, null, 7960, null);
        this.bannerCreationItem = new ActionItemModel("Banner Creation", ActionType.BANNER_CREATION, false, false, null, PremiumType.free, R.drawable.v2_chat_star_24dp, Integer.valueOf((int) R.drawable.banner_creation_icon), null, null, null, null, null, 7960, null);
        String string17 = this.context.getString(R.string.product_tags);
        Intrinsics.checkNotNullExpressionValue(string17, "context.getString(R.string.product_tags)");
        this.productTagsItem = new ActionItemModel(string17, ActionType.TAG_MANAGER, true, false, null, PremiumType.ultimate, R.drawable.v2_chat_star_24dp, Integer.valueOf((int) R.drawable.tag_manager_icon), null, null, null, null, null, 7960, null);
        String string18 = this.context.getString(R.string.bikayifb);
        Intrinsics.checkNotNullExpressionValue(string18, "context.getString(R.string.bikayifb)");
        // Mask 7768 is the only one here with bit 8 (256) cleared, so this is the only entry whose
        // ninth argument, the second Integer drawable, is actually used.
        this.facebookShopItem = new ActionItemModel(string18, ActionType.FACEBOOK_SHOP, true, false, null, PremiumType.vip, 0, Integer.valueOf((int) R.drawable.spot_facebook), Integer.valueOf((int) R.drawable.v2_facebook_round), null, null, null, null, 7768, null);
        String string19 = this.context.getString(R.string.googleAnalytics);
        Intrinsics.checkNotNullExpressionValue(string19, "context.getString(R.string.googleAnalytics)");
        // Mask 8024 = 8191 − 167, and 167 = 1+2+4+32+128. The icon at position 6 is defaulted, so
        // the 0 passed there is ignored, while the PremiumType and the Integer drawable are kept.
        this.googleAnalyticsItem = new ActionItemModel(string19, ActionType.GOOGLE_ANALTYTICS, true, false, null, PremiumType.ultimate, 0, Integer.valueOf((int) R.drawable.spot_googleanalytics), null, null, null, null, null, 8024, null);
        String string20 = this.context.getString(R.string.checkoutForm);
        Intrinsics.checkNotNullExpressionValue(string20, "context.getString(R.string.checkoutForm)");
        this.checkoutFormItem = new ActionItemModel(string20, ActionType.CHECKOUT_FORM, true, false, null, PremiumType.ultimate, 0, Integer.valueOf((int) R.drawable.spot_checkoutform), null, null, null, null, null, 8024, null);
        String string21 = this.context.getString(R.string.branding);
        Intrinsics.checkNotNullExpressionValue(string21, "context.getString(R.string.branding)");
        this.customDomainItem = new ActionItemModel(string21, ActionType.CUSTOM_DOMAIN, true, false, null, PremiumType.vip, R.drawable.v2_customdomain_24dp, Integer.valueOf((int) R.drawable.spot_customdomain), null, null, null, null, null, 7960, null);
        String string22 = this.context.getString(R.string.busines_card);
        Intrinsics.checkNotNullExpressionValue(string22, "context.getString(R.string.busines_card)");
        this.businessCardItem = new ActionItemModel(string22, ActionType.BUSINESS_CARD, false, false, null, PremiumType.free, R.drawable.v2_businesscard_24dp, Integer.valueOf((int) R.drawable.spot_businesscard), null, null, null, null, null, 7964, null);
        String string23 = this.context.getString(R.string.take_payments);
        Intrinsics.checkNotNullExpressionValue(string23, "context.getString(R.string.take_payments)");
        this.paymentItem = new ActionItemModel(string23, ActionType.PAYMENT, false, false, null, PremiumType.vip, R.drawable.v2_payment_link_24dp, Integer.valueOf((int) R.drawable.spot_paymentlink), null, null, null, null, null, 7964, null);
        String string24 = this.context.getString(R.string.change_theme);
        Intrinsics.checkNotNullExpressionValue(string24, "context.getString(R.string.change_theme)");
        this.changeThemeItem = new ActionItemModel(string24, ActionType.CHANGE_THEME, true, false, null, PremiumType.vip, R.drawable.v2_theme_24dp, Integer.valueOf((int) R.drawable.spot_customizewebsite), null, null, null, null, null, 7960, null);
        String string25 = this.context.getString(R.string.free_images);
        Intrinsics.checkNotNullExpressionValue(string25, "context.getString(R.string.free_images)");
        this.freeImagesItem = new ActionItemModel(string25, ActionType.FREE_IMAGES, false, false, null, null, R.drawable.v2_free_image_24dp, null, null, null, null, null, null, 8124, null);
        String string26 = this.context.getString(R.string.current_plan);
        Intrinsics.checkNotNullExpressionValue(string26, "context.getString(R.string.current_plan)");
        // Mask 8184 = 8191 − 7 keeps position 2, so this false is used explicitly. With the 8188
        // entries that boolean is defaulted instead.
        this.subscriptionsItem = new ActionItemModel(string26, ActionType.SUBSCRIPTIONS, false, false, null, null, 0, null, null, null, null, null, null, 8184, null);
        String string27 = this.context.getString(R.string.delhivery);
        Intrinsics.checkNotNullExpressionValue(string27, "context.getString(R.string.delhivery)");
        // Mask 7952 is the only one with bit 3 cleared, making this the only entry that sets both
        // booleans explicitly, here both true.
        this.deliveryItem = new ActionItemModel(string27, ActionType.DELIVERY, true, true, null, PremiumType.vip, R.drawable.v2_truck_24dp, Integer.valueOf((int) R.drawable.spot_delivery), null, null, null, null, null, 7952, null);
        String string28 = this.context.getString(R.string.desktop_version);
        Intrinsics.checkNotNullExpressionValue(string28, "context.getString(R.string.desktop_version)");
        this.desktopVersionItem = new ActionItemModel(string28, ActionType.DESKTOP_VERSION, true, false, null, PremiumType.vip, R.drawable.v2_desktop_24dp, Integer.valueOf((int) R.drawable.spot_webdashboard), null, null, null, null, null, 7960, null);
        // A literal label whose "\n" splits it over two lines in a multi-line text view. It is not
        // localized.
        this.whatsappMessageItem = new ActionItemModel("Automated\nWhatsapp message", ActionType.AUTOMATED_WHATSAPP_MESSAGE, true, false, null, PremiumType.ultimate, 0, Integer.valueOf((int) R.drawable.spot_whatsappstaff), null, null, null, null, null, 8024, null);
        String string29 = this.context.getString(R.string.share_valritor);
        Intrinsics.checkNotNullExpressionValue(string29, "context.getString(R.string.share_valritor)");
        this.shareItem = new ActionItemModel(string29, ActionType.SHARE, false, false, null, null, 0, null, null, null, null, null, null, 8184, null);
        String string30 = this.context.getString(R.string.order_report);
        Intrinsics.checkNotNullExpressionValue(string30, "context.getString(R.string.order_report)");
        this.orderReportItem = new ActionItemModel(string30, ActionType.ORDERS_PDF_REPORT, true, false, null, PremiumType.vip, R.drawable.v2_order_report_24dp, Integer.valueOf((int) R.drawable.spot_report_order), null, null, null, null, null, 7960, null);
        String string31 = this.context.getString(R.string.payments_report);
        Intrinsics.checkNotNullExpressionValue(string31, "context.getString(R.string.payments_report)");
        this.paymentsReportItem = new ActionItemModel(string31, ActionType.PAYMENTS_REPORT, true, false, null, PremiumType.vip, R.drawable.v2_payment_report_24dp, Integer.valueOf((int) R.drawable.spot_report_payment), null, null, null, null, null, 7960, null);
        String string32 = this.context.getString(R.string.inventory_report);
        Intrinsics.checkNotNullExpressionValue(string32, "context.getString(R.string.inventory_report)");
        this.inventoryReportItem = new ActionItemModel(string32, ActionType.INVENTORY_REPORT, true, false, null, PremiumType.vip, R.drawable.v2_inventory_report_24dp, Integer.valueOf((int) R.drawable.spot_report_inventory), null, null, null, null, null, 7960, null);
        String string33 = this.context.getString(R.string.customer_report);
        Intrinsics.checkNotNullExpressionValue(string33, "context.getString(R.string.customer_report)");
        this.customerReportItem = new ActionItemModel(string33, ActionType.CUSTOMER_REPORT, true, false, null, PremiumType.vip, R.drawable.v2_customer_report_24dp, Integer.valueOf((int) R.drawable.spot_report_customer), null, null, null, null, null, 7960, null);
        String string34 = this.context.getString(R.string.b2b_pricing);
        Intrinsics.checkNotNullExpressionValue(string34, "context.getString(R.string.b2b_pricing)");
        this.b2bPricingItem = new ActionItemModel(string34, ActionType.B2B_PRICING, true, false, null, PremiumType.ultimate, 0, Integer.valueOf((int) R.drawable.spot_b2bpricing), null, null, null, null, null, 8024, null);
        String string35 = this.context.getString(R.string.abandoned_cart);
        Intrinsics.checkNotNullExpressionValue(string35, "context.getString(R.string.abandoned_cart)");
        // Carries ActionType.B2B_PRICING, the same type as b2bPricingItem. handleUserAction
        // therefore gates and routes the two entries identically.
        this.abandonedCartItem = new ActionItemModel(string35, ActionType.B2B_PRICING, true, false, null, PremiumType.ultimate, 0, Integer.valueOf((int) R.drawable.spot_cart), null, null, null, null, null, 8024, null);
        String string36 = this.context.getString(R.string.pincode_based_shipping);
        Intrinsics.checkNotNullExpressionValue(string36, "context.getString(R.string.pincode_based_shipping)");
        this.pincodeShippingItem = new ActionItemModel(string36, ActionType.PINCODE_BASED_SHIPPING, true, false, null, PremiumType.ultimate, 0, Integer.valueOf((int) R.drawable.spot_pincodedelivery), null, null, null, null, null, 8024, null);
        String string37 = this.context.getString(R.string.account_manager);
        Intrinsics.checkNotNullExpressionValue(string37, "context.getString(R.string.account_manager)");
        this.accountManagerItem = new ActionItemModel(string37, ActionType.ACCOUNT_MANAGER, true, false, null, PremiumType.ultimate, 0, Integer.valueOf((int) R.drawable.spot_accountmanager), null, null, null, null, null, 8024, null);
        String string38 = this.context.getString(R.string.payment_gateways);
        Intrinsics.checkNotNullExpressionValue(string38, "context.getString(R.string.payment_gateways)");
        this.paymentGatewaysItem = new ActionItemModel(string38, ActionType.CUSTOM_PAYMENT_GATEWAY, true, false, null, PremiumType.ultimate, 0, Integer.valueOf((int) R.drawable.spot_payment), null, null, null, null, null, 8024, null);
        String string39 = this.context.getString(R.string.google_merchant_center);
        Intrinsics.checkNotNullExpressionValue(string39, "context.getString(R.string.google_merchant_center)");
        this.googleMerchantCenterItem = new ActionItemModel(string39, ActionType.GOOGLE_MERCHANT_CENTER, true, false, null, PremiumType.ultimate, 0, Integer.valueOf((int) R.drawable.spot_google), null, null, null, null, null, 8024, null);
        String string40 = this.context.getString(R.string.sms_header);
        Intrinsics.checkNotNullExpressionValue(string40, "context.getString(R.string.sms_header)");
        new ActionItemModel(string40, ActionType.GOOGLE_MERCHANT_CENTER, true, false, null, PremiumType.ultimate, 0, Integer.valueOf((int) R.drawable.spot_smsheader), null, null, null, null, null, 8024, null);
        this.ultimateItems = CollectionsKt.mutableListOf(this.b2bPricingItem, this.abandonedCartItem, this.pincodeShippingItem, this.accountManagerItem, this.paymentGatewaysItem, this.googleMerchantCenterItem);
        this.menuItems = CollectionsKt.mutableListOf(this.addProductsItem, this.settingsItem, this.addStaffItem, this.themeSettingsItem, this.customersItem, this.excelUploadItem, this.promosItem, this.changeThemeItem, this.analyticsItem, this.ordersItem, this.enquiriesItem, this.customerReviewsItem, this.bannerCreationItem, this.productTagsItem, this.facebookShopItem, this.googleAnalyticsItem, this.checkoutFormItem, this.businessCardItem, this.customDomainItem, this.paymentItem, this.deliveryItem, this.desktopVersionItem, this.whatsappMessageItem, this.freeImagesItem, this.referralItem, this.businessProfileItem, this.orderReportItem, this.paymentsReportItem, this.inventoryReportItem, this.customerReportItem, this.addProductsItem, this.buyPremiumItem, this.digitalAdsItem, this.freeImagesItem);
        // This first getValue on storeStateProvider runs StoreProvider. The result may be null,
        // and that null stays in storeMeta for the life of the instance.
        this.storeMeta = getStoreState().getCurrentMeta();
    }

    public final ActionItemModel getBuyPremiumItem() {
        return this.buyPremiumItem;
    }

    public final ActionItemModel getCatalogsItem() {
        return this.catalogsItem;
    }

    public final ActionItemModel getEnquiriesItem() {
        return this.enquiriesItem;
    }

    public final ActionItemModel getSubscriptionsItem() {
        return this.subscriptionsItem;
    }

    public final ActionItemModel getShareItem() {
        return this.shareItem;
    }

    public final ActionItemModel getSwitchStoreItem() {
        return this.switchStoreItem;
    }

    /**
     * Tells whether the store's plan meets a required tier. free always passes; vip passes for a
     * vip or ultimate plan; ultimate passes only for an ultimate plan. A null tier or a null
     * storeMeta fails every paid case. For example, with a vip store, required vip gives true and
     * required ultimate gives false.
     */
    private final boolean isPackageTypeAllowed(PremiumType packageType) {
        Meta meta;
        Meta meta2;
        boolean z = false;
        // Returned early because a switch on a null enum would throw a NullPointerException.
        if (packageType == null) {
            return false;
        }
        switch (packageType) {
            case free:
                return true;
            case vip:
                meta = this.storeMeta;
                // Both comparisons use the snapshot. The method reaches z = true when the plan is
                // vip or when it is ultimate; a null meta fails both and breaks with z still
                // false.
                if (meta != null ? meta.getPackageType() != PremiumType.vip : true) {
                    meta2 = this.storeMeta;
                    if ((meta2 != null ? meta2.getPackageType() : null) != PremiumType.ultimate) {
                        break;
                    }
                }
                z = true;
                break;
            case ultimate:
                meta = this.storeMeta;
                // Only an ultimate plan passes. Any PremiumType constant not listed in this switch
                // also ends at return z, which is false.
                if (meta != null ? meta.getPackageType() == PremiumType.ultimate : false) {
                    return true;
                }
                break;
        }
        return z;
    }

    /**
     * Runs in two stages. First comes a premium gate: if the type belongs to any AnalyticsFeature,
     * or its string is in the remote restricted list, a store whose isPremium is not TRUE is shown
     * an upgrade prompt and nothing else happens. Then comes dispatch on action and orderId. For a
     * premium store only the per-action tier check below can still block the entry.
     */
    public final void handleUserAction(ActionItemModel userAction) {
        Intrinsics.checkNotNullParameter(userAction, "userAction");
        // Typed as Enum, but contains compares with equals, so the membership tests below still
        // match ActionType values.
        Enum actionType = userAction.getType();
        // The first call runs FirebaseProvider through its lazy; later calls reuse the same
        // FirebaseManager.
        Config.ServicesConfig servicesConfig = getRemoteConfig().getServicesConfig();
        // Rebuilds, on every call, the flat list of all action types across all AnalyticsFeature
        // constants. Duplicates do not matter, because the list is only used for membership.
        AnalyticsFeature[] values = AnalyticsFeature.values();
        ArrayList arrayList = new ArrayList();
        for (AnalyticsFeature analyticsFeature : values) {
            CollectionsKt.addAll(arrayList, analyticsFeature.getActionTypes());
        }
        Meta meta = this.storeMeta;
        // Restricted features send non-premium stores to the upgrade prompt instead.
        if ((CollectionsKt.toList(arrayList).contains(actionType) || servicesConfig.getRestrictedFeatures().contains(actionType.toString())) && !Intrinsics.areEqual(meta != null ? meta.isPremium() : null, Boolean.TRUE)) {
            // Picks the first feature in enum declaration order whose action types contain this
            // type. It stays null when the type was gated only by the remote restricted list.
            AnalyticsFeature matchedFeature = null;
            for (AnalyticsFeature analyticsFeature2 : AnalyticsFeature.values()) {
                if (analyticsFeature2.getActionTypes().contains(actionType)) {
                    matchedFeature = analyticsFeature2;
                    break;
                }
            }
            if (matchedFeature != null) {
                // The prompt always requests PremiumType.vip and varies only by feature.
                getLogger().showPremiumNudge(this.context, PremiumType.vip, matchedFeature);
                return;
            } else {
                // Reached only when the type is in no AnalyticsFeature, that is, when it was
                // restricted by remote config alone.
                getLogger().showPremiumNudge(this.context, PremiumType.vip, AnalyticsFeature.GENERIC_ULTIMATE);
                return;
            }
        }

        // Three cases: no action and no orderId navigates by the entry's type alone; an action,
        // with or without an orderId, is tier-checked and navigates with its key; an orderId alone
        // always goes to DELIVERY.
        if (userAction.getAction() == null && userAction.getOrderId() == null) {
            // navigate$default's mask 28 = 4+8+16 defaults the map and the two arguments after it,
            // so only the activity and type are passed. No tier check is made on this path.
            RouteNavigator.navigate$default(RouteNavigator.INSTANCE, this.context, userAction.getType(), null, null, null, 28, null);
        } else if (userAction.getAction() != null) {
            // An action whose required package type is null also lands here, because
            // isPackageTypeAllowed returns false for null.
            if (!isPackageTypeAllowed(userAction.getAction().getMeta().getRequiredPackageType())) {
                getLogger().showPremiumNudge(this.context, PremiumType.vip, AnalyticsFeature.GENERIC_ULTIMATE);
                return;
            }
            RouteNavigator navigator = RouteNavigator.INSTANCE;
            AppCompatActivity activity = this.context;
            ActionType type = userAction.getType();
            // The destination always gets the action key under "id", and gets "orderId" as well
            // only when the entry carries one.
            HashMap map = userAction.getOrderId() != null ? MapsKt.hashMapOf(TuplesKt.to("id", userAction.getAction().getKey()), TuplesKt.to("orderId", userAction.getOrderId())) : MapsKt.hashMapOf(TuplesKt.to("id", userAction.getAction().getKey()));
            // Mask 24 = 8+16 keeps the map explicit and defaults only the last two arguments.
            RouteNavigator.navigate$default(navigator, activity, type, map, null, null, 24, null);
        } else {
            RouteNavigator navigator2 = RouteNavigator.INSTANCE;
            AppCompatActivity activity2 = this.context;
            // The entry's own type is ignored here: any entry with only an orderId opens DELIVERY
            // with that id, without a premium or tier check.
            RouteNavigator.navigate$default(navigator2, activity2, ActionType.DELIVERY, MapsKt.hashMapOf(TuplesKt.to("orderId", userAction.getOrderId())), null, null, 24, null);
        }
    }

    /**
     * Each of these accessors forces its lazy. The first call runs the provider, and the cast
     * throws ClassCastException if the provider yields another type.
     */
    public final FirebaseManager getRemoteConfig() {
        return (FirebaseManager) this.firebaseProvider.getValue();
    }

    public final MetaRepo getStoreState() {
        return (MetaRepo) this.storeStateProvider.getValue();
    }

    /**
     * Returns the object behind loggerProvider, which this class uses only to show premium
     * prompts.
     */
    public final StoreLimits getLogger() {
        return (StoreLimits) this.loggerProvider.getValue();
    }
}
