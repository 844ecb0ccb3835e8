/*
 * Holds the data model for one theme component, as stored in the Firebase Realtime Database. A
 * single Component carries a componentType tag, visibility and order, plus one payload object for
 * every component kind. Each payload defaults to a fresh empty instance, so none of them is ever
 * null. The secondary constructors that take a mask and a marker replace null arguments with those
 * same defaults.
 */
package com.valritor.android.themes.components.core

import androidx.annotation.Keep
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.models.ItemPhoto
import com.valritor.android.themes.components.theme_router.ThemeAction
import com.google.firebase.database.Exclude

/**
 * componentId is excluded on the field, getter and setter, so Firebase neither writes it nor fills
 * it when reading. The mask constructor only tests bits 2 and 8; for example, mask 10 with visible
 * false and orderId 5 yields visible true and orderId 0, and all other bits are ignored.
 */
@Keep
data class Component(
    @field:Exclude @get:Exclude @set:Exclude var componentId: String? = null,
    var visible: Boolean = true,
    var componentType: ThemeComponentType = ThemeComponentType.BANNER_IMAGE,
    var orderId: Int? = 0,
    var singleProductData: ProductData.ProductInfo = ProductData.ProductInfo(),
    var catalogData: CatalogData = CatalogData(),
    var productData: ProductData = ProductData(),
    var tagLineData: TaglineData = TaglineData(),
    var bannerData: BannerData = BannerData(),
    var galleryData: CarouselData = CarouselData(),
    var aboutUsData: AboutUsData = AboutUsData(),
    var imageCtaData: ImageCtaData = ImageCtaData(),
    var videoData: VideoData = VideoData(),
    var dynamicFormData: DynamicFormData = DynamicFormData()
) {
    /** The Java editors' form: each set bit of [mask] (and each null) leaves that argument at its default. */
    constructor(
        componentId: String?, visible: Boolean, componentType: ThemeComponentType?, orderId: Int?,
        singleProductData: ProductData.ProductInfo?, catalogData: CatalogData?, productData: ProductData?,
        tagLineData: TaglineData?, bannerData: BannerData?, galleryData: CarouselData?, aboutUsData: AboutUsData?,
        imageCtaData: ImageCtaData?, videoData: VideoData?, dynamicFormData: DynamicFormData?, mask: Int, marker: Any?
    ) : this(
        componentId, if (mask and 2 != 0) true else visible, componentType ?: ThemeComponentType.BANNER_IMAGE,
        if (mask and 8 != 0) 0 else orderId, singleProductData ?: ProductData.ProductInfo(), catalogData ?: CatalogData(),
        productData ?: ProductData(), tagLineData ?: TaglineData(), bannerData ?: BannerData(), galleryData ?: CarouselData(),
        aboutUsData ?: AboutUsData(), imageCtaData ?: ImageCtaData(), videoData ?: VideoData(), dynamicFormData ?: DynamicFormData()
    )

    /**
     * Firebase stores enums by constant name, so renaming or removing a constant changes how
     * existing records read back.
     */
    @Keep
    enum class ThemeComponentType {
        CATALOGS,
        PRODUCTS,
        TAG_LINE,
        BANNER_IMAGE,
        GALLERY_IMAGE,
        TEXT_OVERLAY_IMAGE,
        ABOUT_US,
        SINGLE_PRODUCT,
        REVIEWS,
        VIDEO,
        UPGARDE,
        DYNAMIC_FORMS
    }

    /**
     * Banners are keyed by string, since Firebase map keys must be strings.
     */
    @Keep
    data class BannerData(var carousels: Map<String, Banner> = mutableMapOf()) {
    }

    /**
     * Both fields may be null; a default Banner has neither an action nor a photo.
     */
    @Keep
    data class Banner(var action: ThemeAction? = null,
                       var photo: ItemPhoto? = null) {
        
    }
    /**
     * The reference is read-only, but the list itself can be edited in place.
     */
    @Keep
    data class TaglineData(
        val tagLines: MutableList<String> = mutableListOf()
    ) {
    }

    @Keep
    data class CatalogData(
        var header: String? = null,
        var catalogs: MutableMap<String, CatalogInfo> = mutableMapOf()
    ) {
        /**
         * All fields are nullable, so a CatalogInfo built with defaults carries no catalog until
         * load is called.
         */
        @Keep
        data class CatalogInfo(
            var catalogIdx: Int? = null,
            var catalogId: Int? = null,
            var catalogPhotoUrl: String? = null,
            var name: String? = null,
            var orderId: Int? = null
        ) {
            /**
             * Mask and marker are ignored; every argument, including nulls, is passed through
             * unchanged.
             */
            constructor(catalogIdx: Int?, catalogId: Int?, catalogPhotoUrl: String?, name: String?, orderId: Int?, mask: Int, marker: Any?) :
                this(catalogIdx, catalogId, catalogPhotoUrl, name, orderId)

            /**
             * Overwrites all five fields from the given catalog. The photo URL is copied when this
             * runs, so later changes to the catalog are not reflected here.
             */
            fun load(catalog: Catalog, order: Int) {
                catalogId = catalog.id
                catalogIdx = catalog.idx
                catalogPhotoUrl = catalog.photoUrl()
                name = catalog.name
                orderId = order
            }
        }
    }

    /**
     * Products are kept both as a flat productList and as lists grouped under string keys; the two
     * collections are separate.
     */
    @Keep
    data class ProductData(
        val header: String? = null,
        var productList: MutableList<ProductInfo> = mutableListOf(),
        var products: MutableMap<String, MutableList<ProductInfo>> = mutableMapOf()
    ) {
        /**
         * Null collections become empty ones, header is passed as given, and mask and marker are
         * ignored.
         */
        constructor(header: String?, productList: MutableList<ProductInfo>?, products: MutableMap<String, MutableList<ProductInfo>>?, mask: Int, marker: Any?) :
            this(header, productList ?: mutableListOf(), products ?: mutableMapOf())
        @Keep
        data class ProductInfo(
            var catalogId: Int? = null,
            var product: Item? = null
        ) {
        }
    }
    @Keep
    data class CarouselData(
        var carousels: MutableList<Data> = mutableListOf()
    ) {

        /**
         * Both image fields hold ItemPhoto objects, not URL strings.
         */
        @Keep
        data class Data(
            var tagLine: String? = null,
            var bannerImageUrl: ItemPhoto? = null,
            var galleryImageUrl: ItemPhoto? = null
        ) {

        }
    }


    @Keep
    data class DynamicFormData(
        var dynamicFormFields: MutableList<DynamicFormQuestion> = mutableListOf(),
        var dynamicFormName: String? = null
    ) {
        /**
         * New questions default to required, with endTime 0 and no type.
         */
        @Keep
        data class DynamicFormQuestion(
            var id: String? = null,
            var header: String? = null,
            var dataSet: MutableList<DataSet> = mutableListOf(),
            var type: ListData? = null,
            var isRequired: Boolean = true,
            var endTime: Long = 0L
        ){
        }
        /**
         * extraCharges is an Int and defaults to 0 when absent.
         */
        @Keep
        data class DataSet(
            var choice: String? = null,
            var extraCharges: Int = 0)
        {

        }

        @Keep
        data class ListData(
            var id: String? = null,
            var heading: String? = null
        ) {
        }

    }


    @Keep
    data class ImageCtaData (
        var photo: ItemPhoto? = null,
        var title: String? = null,
        var buttonText: String? = null,
        var action: ThemeAction? = null
    )

    @Keep
    data class VideoData (
        var videoUrl: String? = null,
        var title: String? = null,
        var description: String? = null
    )

    @Keep
    data class AboutUsData(
        var title: String? = null,
        var body: String? = null
    ) {
        /**
         * Mask and marker are ignored; title and body are passed through unchanged.
         */
        constructor(title: String?, body: String?, mask: Int, marker: Any?) : this(title, body)
    }

}
