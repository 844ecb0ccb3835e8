/*
 * Holds one item of a merchant feed: a required MerchantComponentType plus optional payloads. The
 * payloads include an order, enquiry, contact, catalog, card, media, carousel list, referral or
 * search metadata. options, actionList and header are always present. The main constructor rejects
 * a null options, type, actionList or header. The masked constructor supplies empty lists, empty
 * strings, false or null for omitted arguments and delegates. isSelected is the only mutable field
 * and takes part in equals and hashCode, so toggling it changes an item's hash.
 */
package com.valritor.android.merchant;

import com.valritor.android.common.ActionType;
import com.valritor.android.viewmodel.ActionItemModel;
import com.valritor.android.merchant.customer_addition.CustomerV2;
import com.valritor.android.merchant.referrals.ReferralCustomer;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Config;
import com.valritor.android.models.Enquiry;
import com.valritor.android.models.Order;
import com.valritor.android.models.SearchOrderCustomerMeta;
import com.valritor.android.models.StoreMeta;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MerchantData {
    /**
     * Nullable; the masked constructor defaults it to null.
     */
    private final ActionItemModel action;
    private final List<String> actionList;
    /**
     * Boxed, so null stays distinct from 0f.
     */
    private final Float aspectRatio;
    /**
     * CardData has its own mutable action and buttonText, and those also feed this item's equals
     * and hashCode.
     */
    private final CardData card;
    private final Catalog catalog;
    private final CustomerV2 contact;
    private final ReferralCustomer customerReferral;
    private final Enquiry enquiry;
    private final String header;
    /**
     * Nullable in the main constructor, but the masked constructor defaults it to an empty list
     * rather than null.
     */
    private final List<Config.Media> homeCarousalData;
    /**
     * Nullable in the main constructor; the masked constructor defaults it to the empty string.
     */
    private final String key;
    /**
     * The only non-final field, written through setSelected.
     */
    private boolean isSelected;
    private final Config.Media media;
    private final StoreMeta.Notification notification;
    private final List<String> options;
    private final Order order;
    /**
     * An ActionType from the common package, distinct from MerchantActionType.
     */
    private final ActionType route;
    private final SearchOrderCustomerMeta searchOrderCustomerMeta;
    /**
     * Required; the masked constructor has no default for it.
     */
    private final MerchantComponentType type;

    /**
     * Only options, type, actionList and header are checked for null; every other reference
     * parameter may be null here.
     */
    public MerchantData(List<String> options, Order order, StoreMeta.Notification notification, Enquiry enquiry, CustomerV2 contact, MerchantComponentType type, Float aspectRatio, List<Config.Media> homeCarousalData, Catalog catalog, String key, CardData card, ActionItemModel action, Config.Media media, List<String> actionList, ActionType route, boolean isSelected, String header, ReferralCustomer customerReferral, SearchOrderCustomerMeta searchOrderCustomerMeta) {
        Intrinsics.checkNotNullParameter(options, "options");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(actionList, "actionList");
        Intrinsics.checkNotNullParameter(header, "header");
        this.options = options;
        this.order = order;
        this.notification = notification;
        this.enquiry = enquiry;
        this.contact = contact;
        this.type = type;
        this.aspectRatio = aspectRatio;
        this.homeCarousalData = homeCarousalData;
        this.catalog = catalog;
        this.key = key;
        this.card = card;
        this.action = action;
        this.media = media;
        // Must be non-null but may be empty.
        this.actionList = actionList;
        this.route = route;
        this.isSelected = isSelected;
        this.header = header;
        this.customerReferral = customerReferral;
        this.searchOrderCustomerMeta = searchOrderCustomerMeta;
    }

    public final ActionItemModel getAction() {
        return this.action;
    }

    public final List<String> getActionList() {
        return this.actionList;
    }

    public final Float getAspectRatio() {
        return this.aspectRatio;
    }

    public final CardData getCard() {
        return this.card;
    }

    public final Catalog getCatalog() {
        return this.catalog;
    }

    public final CustomerV2 getContact() {
        return this.contact;
    }

    public final ReferralCustomer getCustomerReferral() {
        return this.customerReferral;
    }

    public final Enquiry getEnquiry() {
        return this.enquiry;
    }

    public final String getHeader() {
        return this.header;
    }

    public final List<Config.Media> getHomeCarousalData() {
        return this.homeCarousalData;
    }

    public final String getKey() {
        return this.key;
    }

    public final Config.Media getMedia() {
        return this.media;
    }

    public final StoreMeta.Notification getNotification() {
        return this.notification;
    }

    public final List<String> getOptions() {
        return this.options;
    }

    public final Order getOrder() {
        return this.order;
    }

    public final ActionType getRoute() {
        return this.route;
    }

    public final SearchOrderCustomerMeta getSearchOrderCustomerMeta() {
        return this.searchOrderCustomerMeta;
    }

    public final MerchantComponentType getType() {
        return this.type;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    /**
     * Changes the equals and hashCode results, so an item held as a HashSet element or HashMap key
     * must be removed before toggling and re-added after.
     */
    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    // Each set bit in mask selects the default value for that parameter
    public MerchantData(List options, Order order, StoreMeta.Notification notification, Enquiry enquiry, CustomerV2 contact, MerchantComponentType type, Float aspectRatio, List homeCarousalData, Catalog catalog, String key, CardData card, ActionItemModel action, Config.Media media, List actionList, ActionType route, boolean isSelected, String header, ReferralCustomer customerReferral, SearchOrderCustomerMeta searchOrderCustomerMeta, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter position: 1 options, 2 order, 4 notification, 8 enquiry, 16
        // contact, 64 aspectRatio, 128 homeCarousalData, 256 catalog, 512 key, 1024 card, 2048
        // action, 4096 media, 8192 actionList, 16384 route, 32768 isSelected, 65536 header, 131072
        // customerReferral and 262144 searchOrderCustomerMeta. Bit 32 is skipped, so type is
        // always taken as passed. For example, mask 8193 (1 + 8192) replaces options and
        // actionList with empty lists.
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : options, (mask & 2) != 0 ? null : order, (mask & 4) != 0 ? null : notification, (mask & 8) != 0 ? null : enquiry, (mask & 16) != 0 ? null : contact, type, (mask & 64) != 0 ? null : aspectRatio, (mask & 128) != 0 ? CollectionsKt.emptyList() : homeCarousalData, (mask & 256) != 0 ? null : catalog, (mask & 512) != 0 ? "" : key, (mask & 1024) != 0 ? null : card, (mask & 2048) != 0 ? null : action, (mask & 4096) != 0 ? null : media, (mask & 8192) != 0 ? CollectionsKt.emptyList() : actionList, (mask & 16384) != 0 ? null : route, (32768 & mask) != 0 ? false : isSelected, (65536 & mask) != 0 ? "" : header, (131072 & mask) != 0 ? null : customerReferral, (mask & 262144) != 0 ? null : searchOrderCustomerMeta);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MerchantData) {
                MerchantData merchantData = (MerchantData) obj;
                // Compares all nineteen fields; areEqual treats two nulls as equal, and isSelected
                // is compared as a primitive.
                if (Intrinsics.areEqual(this.options, merchantData.options) && Intrinsics.areEqual(this.order, merchantData.order) && Intrinsics.areEqual(this.notification, merchantData.notification) && Intrinsics.areEqual(this.enquiry, merchantData.enquiry) && Intrinsics.areEqual(this.contact, merchantData.contact) && Intrinsics.areEqual(this.type, merchantData.type) && Intrinsics.areEqual(this.aspectRatio, merchantData.aspectRatio) && Intrinsics.areEqual(this.homeCarousalData, merchantData.homeCarousalData) && Intrinsics.areEqual(this.catalog, merchantData.catalog) && Intrinsics.areEqual(this.key, merchantData.key) && Intrinsics.areEqual(this.card, merchantData.card) && Intrinsics.areEqual(this.action, merchantData.action) && Intrinsics.areEqual(this.media, merchantData.media) && Intrinsics.areEqual(this.actionList, merchantData.actionList) && Intrinsics.areEqual(this.route, merchantData.route) && this.isSelected == merchantData.isSelected && Intrinsics.areEqual(this.header, merchantData.header) && Intrinsics.areEqual(this.customerReferral, merchantData.customerReferral) && Intrinsics.areEqual(this.searchOrderCustomerMeta, merchantData.searchOrderCustomerMeta)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<String> options = this.options;
        int i = 0;
        // Folds the fields in constructor order, multiplying the running value by 31 before each
        // addition; a null field adds 0.
        int hashCode = (options != null ? options.hashCode() : 0) * 31;
        Order order = this.order;
        int hashCode2 = (hashCode + (order != null ? order.hashCode() : 0)) * 31;
        StoreMeta.Notification notification = this.notification;
        int hashCode3 = (hashCode2 + (notification != null ? notification.hashCode() : 0)) * 31;
        Enquiry enquiry = this.enquiry;
        int hashCode4 = (hashCode3 + (enquiry != null ? enquiry.hashCode() : 0)) * 31;
        CustomerV2 customerV2 = this.contact;
        int hashCode5 = (hashCode4 + (customerV2 != null ? customerV2.hashCode() : 0)) * 31;
        MerchantComponentType merchantComponentType = this.type;
        int hashCode6 = (hashCode5 + (merchantComponentType != null ? merchantComponentType.hashCode() : 0)) * 31;
        Float aspectRatio = this.aspectRatio;
        int hashCode7 = (hashCode6 + (aspectRatio != null ? aspectRatio.hashCode() : 0)) * 31;
        List<Config.Media> homeCarousalData = this.homeCarousalData;
        int hashCode8 = (hashCode7 + (homeCarousalData != null ? homeCarousalData.hashCode() : 0)) * 31;
        Catalog catalog = this.catalog;
        int hashCode9 = (hashCode8 + (catalog != null ? catalog.hashCode() : 0)) * 31;
        String key = this.key;
        int hashCode10 = (hashCode9 + (key != null ? key.hashCode() : 0)) * 31;
        CardData cardData = this.card;
        int hashCode11 = (hashCode10 + (cardData != null ? cardData.hashCode() : 0)) * 31;
        ActionItemModel actionItemModel = this.action;
        int hashCode12 = (hashCode11 + (actionItemModel != null ? actionItemModel.hashCode() : 0)) * 31;
        Config.Media media = this.media;
        int hashCode13 = (hashCode12 + (media != null ? media.hashCode() : 0)) * 31;
        List<String> actionList = this.actionList;
        int hashCode14 = (hashCode13 + (actionList != null ? actionList.hashCode() : 0)) * 31;
        ActionType actionType = this.route;
        int hashCode15 = (hashCode14 + (actionType != null ? actionType.hashCode() : 0)) * 31;
        // isSelected contributes 1 or 0. With every other field hashing to 0, the result is 31 *
        // 31 * 31 = 29791 when selected and 0 otherwise.
        int selectedHash = this.isSelected ? 1 : 0;
        int withSelected = (hashCode15 + selectedHash) * 31;
        String header = this.header;
        int hashCode16 = (withSelected + (header != null ? header.hashCode() : 0)) * 31;
        ReferralCustomer referralCustomer = this.customerReferral;
        int hashCode17 = (hashCode16 + (referralCustomer != null ? referralCustomer.hashCode() : 0)) * 31;
        SearchOrderCustomerMeta searchOrderCustomerMeta = this.searchOrderCustomerMeta;
        if (searchOrderCustomerMeta != null) {
            i = searchOrderCustomerMeta.hashCode();
        }
        // The last field is added without a further multiply, and int overflow simply wraps.
        return hashCode17 + i;
    }

    @Override
    public String toString() {
        return "MerchantData(options=" + this.options + ", order=" + this.order + ", notification=" + this.notification + ", enquiry=" + this.enquiry + ", contact=" + this.contact + ", type=" + this.type + ", aspectRatio=" + this.aspectRatio + ", homeCarousalData=" + this.homeCarousalData + ", catalog=" + this.catalog + ", key=" + this.key + ", card=" + this.card + ", action=" + this.action + ", media=" + this.media + ", actionList=" + this.actionList + ", route=" + this.route + ", isSelected=" + this.isSelected + ", header=" + this.header + ", customerReferral=" + this.customerReferral + ", searchOrderCustomerMeta=" + this.searchOrderCustomerMeta + ")";
    }
}
