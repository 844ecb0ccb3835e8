/*
 * The promo form's (PromoCreateActivity's) names for what PromoViewModel holds and does: the
 * catalogs and items a promo is limited to, the product or catalog picker, and the save.
 */
package com.valritor.android.promo_code

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.valritor.android.customer.feed.components.product_feed.ProductDetail

fun PromoViewModel.setPromo(promo: Promo) {
    this.promo = promo
}

fun PromoViewModel.setCollections(collections: List<ProductDetail>) {
    catalogProducts = collections
}

fun PromoViewModel.setProducts(products: List<ProductDetail>) {
    itemProducts = products
}

/** Opens the picker for products (byItem) or catalogs; the picked ones come back on [liveData]. */
@Suppress("UNCHECKED_CAST")
fun PromoViewModel.loadSelection(context: AppCompatActivity, byItem: Boolean, liveData: MutableLiveData<MutableList<ProductDetail>>) =
    fetchProducts(context, byItem, liveData as MutableLiveData<List<ProductDetail>>)

/** Shows the products or catalogs already picked, to unpick some; the rest come back on [liveData]. */
@Suppress("UNCHECKED_CAST")
fun PromoViewModel.openSelection(context: AppCompatActivity, byItem: Boolean, selected: List<ProductDetail>,
                                 liveData: MutableLiveData<MutableList<ProductDetail>>) =
    openItemSelector(context, byItem, selected, liveData as MutableLiveData<List<ProductDetail>>)

fun PromoViewModel.save(activity: AppCompatActivity, buttonCard: ConstraintLayout, promo: Promo, isNew: Boolean) =
    savePromoCode(activity, buttonCard, promo, isNew)
