package com.valritor.android.customer.feed.actions

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.models.Item

/*
 * The product actions under the names the home feed and the React Native bridges call them by.
 */

/** The home feed's add-product button: offers the ways to add a product. */
fun ProductViewModel.handleFeedAction(activity: AppCompatActivity) = launchAddProductsBottomSheet(activity)

fun ProductViewModel.openAddProducts(activity: AppCompatActivity) = launchAddProductsBottomSheet(activity)

/** Makes [product] of catalog [catalogId] the item the actions below work on. */
fun ProductViewModel.setProduct(catalogId: Int, product: Item) = setItem(catalogId, product)

fun ProductViewModel.openEditScreen(activity: AppCompatActivity) = editItem(activity)

fun ProductViewModel.share(activity: AppCompatActivity) = shareItemWithPhoto(activity)
