/*
 * Loads a theme configuration and turns it into starter Components filled with placeholder text
 * and the current store's data. fetchThemeConfig reads the configuration asynchronously, and the
 * caller then hands the loaded configuration to buildComponents. For each configured type,
 * buildComponents builds one Component from the store held by StoreRepo. It then keeps the first
 * Component of each type and orders the list so that those isComponentAllowed accepts under the
 * StoreLimits subscription come first.
 */
package com.valritor.android.themes.components.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.assets.logging.tag
import com.valritor.android.common.StoreLimits
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.models.ItemPhoto
import com.valritor.android.models.Store
import com.valritor.android.repo.StoreRepo
import com.valritor.android.themes.components.core.Component.ThemeComponentType
import kotlinx.coroutines.launch
import timber.log.Timber

class ThemeConfigViewModel : ViewModel() {
    /**
     * The one configuration document id that every fetchThemeConfig call reads.
     */
    val configId = "lErFZ17gkHLG8O2vT0vj"
    /**
     * Each repository singleton is fetched only on first use.
     */
    val themeRepository: ThemeConfigurationRepo by lazy {
        ThemeConfigurationRepo.getInstance()
    }
    val storeRepository: StoreRepo by lazy {
        StoreRepo.getInstance()
    }
    val subscriptionManager: StoreLimits by lazy {
        StoreLimits.getInstance()
    }

    /**
     * Each call makes a new LiveData; if getTheme gives null nothing is posted and observers see
     * no value.
     */
    fun fetchThemeConfig(): LiveData<ThemeConfiguration> = MutableLiveData<ThemeConfiguration>().apply {
        Timber.tag(tag).d("fetch theme config")
        viewModelScope.launch {
            themeRepository.getTheme(configId)?.let {
                postValue(it)
                Timber.tag(tag).d(it.toString())
            }
        }
    }

    /**
     * VIP or ultimate allows every type; otherwise, with featureEnabled, only REVIEWS,
     * BANNER_IMAGE and TAG_LINE are allowed, so VIDEO gives false; with neither, all give false.
     */
    fun isComponentAllowed(component: Component): Boolean = subscriptionManager.isVipOrUltimate() || (subscriptionManager.featureEnabled && (component.componentType in arrayOf(
        ThemeComponentType.REVIEWS,
        ThemeComponentType.BANNER_IMAGE,
        ThemeComponentType.TAG_LINE
    )))

    /**
     * Configurations with a null componentType, and types reaching the else branch, are dropped.
     * The final sort is stable and false orders before true, so allowed components come first and
     * otherwise keep their configuration order.
     */
    fun buildComponents(themeConifg: ThemeConfiguration): List<Component> = themeConifg.componentCollection.mapNotNull { configuration ->
        configuration.componentType?.let {
            Component(componentType = configuration.componentType)
                .run {
                    // This return leaves buildComponents itself, so with no store the whole result
                    // is empty and not just this component; the store is looked up again for every
                    // configuration.
                    val storeConfig: Store = storeRepository.getStore() ?: return emptyList()
                    // The first catalog with any item that has at least one photo, or null if none
                    // has.
                    val specialProduct = storeConfig.catalogs.find { catalog -> catalog.items.any { it.photos.isNotEmpty() } }
                    when (configuration.componentType) {
                        ThemeComponentType.VIDEO -> {
                            videoData = Component.VideoData(description =  "Add a video of your brand", title = "My brand online video")
                            this
                        }
                        ThemeComponentType.CATALOGS -> {
                            // At most the first 10 catalogs are used, keyed by idx as text, and
                            // orderId is the position in that shortened list; if two catalogs
                            // share an idx, toMap keeps the later one.
                            catalogData = Component.CatalogData(
                                    header = "My Collection",
                                    catalogs = storeConfig.catalogs.take(10).mapIndexed { index, catalog ->
                                            catalog.idx.toString() to Component.CatalogData.CatalogInfo(
                                                    catalogIdx = catalog.idx,
                                                    catalogId = catalog.id,
                                                    catalogPhotoUrl = catalog.photoUrl(),
                                                    name = catalog.name,
                                                    orderId = index
                                            )
                                        }.toMap().toMutableMap()
                            )
                            this
                        }
                        ThemeComponentType.PRODUCTS -> {
                            // Items of all catalogs are joined in catalog order and the first 10
                            // kept, so catalogs of 6 and 7 items give all 6 from the first and 4
                            // from the second.
                            productData = Component.ProductData(
                                    header = configuration.productData?.defaultName,
                                    productList = storeConfig.catalogs.fold(mutableListOf(), {
                                        a: MutableList<Item>, b: Catalog -> a.addAll(b.items)
                                        a
                                    }).take(10)
                                        .map {
                                            Component.ProductData.ProductInfo(-1, product = it)
                                            }.toMutableList()
                            )
                            this
                        }
                        ThemeComponentType.ABOUT_US -> {
                            aboutUsData = Component.AboutUsData(title = "About my store", body = "Something about my store.....")
                            this
                        }
                        ThemeComponentType.BANNER_IMAGE -> {
                            // One banner for each store photo, keyed "0", "1" and so on by
                            // position.
                            bannerData = Component.BannerData(
                                    carousels = storeConfig.meta.storePhotos.mapIndexed { index, url -> index.toString() to Component.Banner(
                                            photo = url
                                    ) }.toMap().toMutableMap()
                            )
                            this
                        }
                        ThemeComponentType.TEXT_OVERLAY_IMAGE -> {
                            imageCtaData = Component.ImageCtaData(title = "Special Product")
                            specialProduct?.let {
                                // Takes the first photo among the chosen catalog's items in item
                                // order, skipping items without photos; photo stays unset when no
                                // catalog has a photo.
                                imageCtaData?.photo = it.items.fold(mutableListOf<ItemPhoto>()) { a, b -> a.addAll(b.photos)
                                    a
                                }.firstOrNull()
                            }
                            this
                        }
                        ThemeComponentType.TAG_LINE -> {
                            tagLineData = Component.TaglineData(storeConfig.meta.tagLines)
                            this
                        }
                        // Reviews get no data, so the component carries only its type.
                        ThemeComponentType.REVIEWS -> {
                            this
                        }
                        ThemeComponentType.SINGLE_PRODUCT -> {
                            // find returns only a catalog with items, so the product is null only
                            // when no catalog has any item.
                            singleProductData = Component.ProductData.ProductInfo(-1, product = storeConfig.catalogs.find { it.items.isNotEmpty() }?.items?.firstOrNull())
                            this
                        }
                        else -> null
                    }
                }
        }
    // one component per type, allowed components first
    }.distinctBy { it.componentType }.sortedWith(Comparator { a, b -> compareValues(!isComponentAllowed(a), !isComponentAllowed(b)) })
}
