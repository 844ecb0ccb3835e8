/*
 * Immutable value holding one feed component: its key, kind and order, plus a payload slot for
 * every kind of component. ComponentMapper reads its type and feed data to build list rows. Every
 * field is final and set once by the main constructor, which rejects null for the feed, category,
 * tag line and logo data. The mask constructor and the no-argument constructor fill omitted fields
 * with defaults, so a bare ComponentData is a carousel with empty payloads. equals, hashCode and
 * toString cover all eleven fields, so two components with the same contents compare and hash
 * alike.
 */
package com.valritor.android.customer.feed.adapters;

import com.valritor.android.customer.feed.carousel.CarouselData;
import com.valritor.android.customer.feed.category.CategoryData;
import com.valritor.android.customer.feed.components.product_feed.FeedData;
import com.valritor.android.customer.feed.logo.LogoData;
import com.valritor.android.customer.feed.logo.TagLineData;
import com.valritor.android.customer.feed.singleimage.SingleImageData;
import com.valritor.android.customer.feed.storecard.StoreData;
import com.valritor.android.viewmodel.ActionItemModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * ComponentData represent the data for different components independent of rendering
 */
public final class ComponentData {
    /**
     * Identifier with no getter, so it only affects equals, hashCode and toString; built through
     * the mask constructor without a key, it becomes a fixed string literal.
     */
    @Nullable
    private final String key;

    /**
     * Nullable; ComponentMapper turns a null type into a REVIEW row.
     */
    @Nullable
    private final ComponentType type;

    /**
     * No getter; it only takes part in equality, hashing and toString, and defaults to 0.
     */
    private final int order;

    @Nullable
    private final CarouselData carouselData;

    @Nullable
    private final SingleImageData singleImageData;

    @Nullable
    private final StoreData storeData;

    /**
     * Never null after construction, so the product-feed path in ComponentMapper reads its product
     * list without a null check.
     */
    @NotNull
    private final FeedData feedData;

    @NotNull
    private final CategoryData categoryData;

    @NotNull
    private final TagLineData tagLineData;

    @NotNull
    private final LogoData logoData;

    @Nullable
    private final ActionItemModel userAction;

    @Nullable
    public final CarouselData getCarouselData() {
        return carouselData;
    }

    @NotNull
    public final CategoryData getCategoryData() {
        return categoryData;
    }

    @NotNull
    public final FeedData getFeedData() {
        return feedData;
    }

    @NotNull
    public final LogoData getLogoData() {
        return logoData;
    }

    @Nullable
    public final ComponentType getType() {
        return type;
    }

    @Nullable
    public final ActionItemModel getUserAction() {
        return userAction;
    }

    public ComponentData(@Nullable String key, @Nullable ComponentType type, int order, @Nullable CarouselData carouselData, @Nullable SingleImageData singleImageData, @Nullable StoreData storeData, @NotNull FeedData feedData, @NotNull CategoryData categoryData, @NotNull TagLineData tagLineData, @NotNull LogoData logoData, @Nullable ActionItemModel userAction) {
        Intrinsics.checkNotNullParameter(feedData, "feedData");
        Intrinsics.checkNotNullParameter(categoryData, "categoryData");
        Intrinsics.checkNotNullParameter(tagLineData, "tagLineData");
        Intrinsics.checkNotNullParameter(logoData, "logoData");
        this.key = key;
        this.type = type;
        this.order = order;
        this.carouselData = carouselData;
        this.singleImageData = singleImageData;
        this.storeData = storeData;
        this.feedData = feedData;
        this.categoryData = categoryData;
        this.tagLineData = tagLineData;
        this.logoData = logoData;
        this.userAction = userAction;
    }

    /**
     * Each bit of i2 marks one omitted argument in declaration order, from 1 for key up to 1024
     * for userAction, and that argument is replaced by its default. For example, mask 1981
     * (1+4+8+16+32+128+256+512+1024) leaves only type (2) and feedData (64) as passed, so key
     * becomes the fixed literal, order 0, the other payloads fresh empty objects and userAction
     * null.
     */
    public /* synthetic */ ComponentData(String str, ComponentType componentType, int i, CarouselData carouselData, SingleImageData singleImageData, StoreData storeData, FeedData feedData, CategoryData categoryData, TagLineData tagLineData, LogoData logoData, ActionItemModel actionItemModel, int i2, DefaultConstructorMarker marker) {
        this((i2 & 1) != 0 ? "124" : str, (i2 & 2) != 0 ? ComponentType.CAROUSEL : componentType, (i2 & 4) != 0 ? 0 : i, (i2 & 8) != 0 ? new CarouselData() : carouselData, (i2 & 16) != 0 ? new SingleImageData(null, null, null, null, null, 31, null) : singleImageData, (i2 & 32) != 0 ? new StoreData(null, null, null, null, null, 31, null) : storeData, (i2 & 64) != 0 ? new FeedData(null, null, null, null, 15, null) : feedData, (i2 & 128) != 0 ? new CategoryData(null, 1, null) : categoryData, (i2 & 256) != 0 ? new TagLineData(null, 1, null) : tagLineData, (i2 & 512) != 0 ? new LogoData(null, 1, null) : logoData, (i2 & 1024) != 0 ? null : actionItemModel);
    }

    public ComponentData() {
        // 2047 sets all eleven bits, so every field takes its default: type CAROUSEL, order 0,
        // fresh empty payloads and a null user action.
        this(null, null, 0, null, null, null, null, null, null, null, null, 2047, null);
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits to true; otherwise only another ComponentData can match, and
        // every field must be equal, with Intrinsics.areEqual treating two nulls as equal.
        if (this != o) {
            if (o instanceof ComponentData) {
                ComponentData componentData = (ComponentData) o;
                if (!Intrinsics.areEqual(this.key, componentData.key) || !Intrinsics.areEqual(this.type, componentData.type) || this.order != componentData.order || !Intrinsics.areEqual(this.carouselData, componentData.carouselData) || !Intrinsics.areEqual(this.singleImageData, componentData.singleImageData) || !Intrinsics.areEqual(this.storeData, componentData.storeData) || !Intrinsics.areEqual(this.feedData, componentData.feedData) || !Intrinsics.areEqual(this.categoryData, componentData.categoryData) || !Intrinsics.areEqual(this.tagLineData, componentData.tagLineData) || !Intrinsics.areEqual(this.logoData, componentData.logoData) || !Intrinsics.areEqual(this.userAction, componentData.userAction)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.key;
        // A 31-multiplier chain over all fields in declaration order, with null contributing 0, so
        // objects that are equal get equal hashes; int overflow simply wraps.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        ComponentType componentType = this.type;
        int hashCode2 = (((hashCode + (componentType != null ? componentType.hashCode() : 0)) * 31) + this.order) * 31;
        CarouselData carouselData2 = this.carouselData;
        int hashCode3 = (hashCode2 + (carouselData2 != null ? carouselData2.hashCode() : 0)) * 31;
        SingleImageData singleImageData2 = this.singleImageData;
        int hashCode4 = (hashCode3 + (singleImageData2 != null ? singleImageData2.hashCode() : 0)) * 31;
        StoreData storeData2 = this.storeData;
        int hashCode5 = (hashCode4 + (storeData2 != null ? storeData2.hashCode() : 0)) * 31;
        FeedData feedData2 = this.feedData;
        int hashCode6 = (hashCode5 + (feedData2 != null ? feedData2.hashCode() : 0)) * 31;
        CategoryData categoryData2 = this.categoryData;
        int hashCode7 = (hashCode6 + (categoryData2 != null ? categoryData2.hashCode() : 0)) * 31;
        TagLineData tagLineData2 = this.tagLineData;
        int hashCode8 = (hashCode7 + (tagLineData2 != null ? tagLineData2.hashCode() : 0)) * 31;
        LogoData logoData2 = this.logoData;
        int hashCode9 = (hashCode8 + (logoData2 != null ? logoData2.hashCode() : 0)) * 31;
        ActionItemModel actionItemModel = this.userAction;
        return hashCode9 + (actionItemModel != null ? actionItemModel.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints every field by name, with nested payloads rendered by their own toString.
        return "ComponentData(key=" + this.key + ", type=" + this.type + ", order=" + this.order + ", carouselData=" + this.carouselData + ", singleImageData=" + this.singleImageData + ", storeData=" + this.storeData + ", feedData=" + this.feedData + ", categoryData=" + this.categoryData + ", tagLineData=" + this.tagLineData + ", logoData=" + this.logoData + ", userAction=" + this.userAction + ")";
    }
}
