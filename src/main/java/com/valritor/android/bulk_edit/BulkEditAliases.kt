package com.valritor.android.bulk_edit

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData

/*
 * AddItem names the bulk-edit parts by other names than the classes that hold them: its list
 * adapter is BulkEditAdapter, its view model BulkSettingsViewModel and its mode BulkEditType.
 */

typealias AddListItemAdapter = BulkEditAdapter

typealias BulkEditViewModel = BulkSettingsViewModel

typealias BulkEditAction = BulkEditType

/*
 * AddItem's names for their members. The picker's 901 result merges the picked product's photos
 * into the row that asked (mergeIntoExisting); its 902 result copies the chosen properties from
 * the picked product (copySelectedFields). "Loading" the items is choosing which properties the
 * rows show, and the dialog's done event tells the list to bind again; the save hands on the
 * adapter's subcategory names with the edited working copy.
 */

fun BulkEditAdapter.updateItem(itemId: Int) = mergeIntoExisting(itemId)

fun BulkEditAdapter.collectChanges(): List<String> = getSubCategoryNames()

fun BulkSettingsViewModel.loadItems(context: AppCompatActivity, catalogIdx: Int) =
    showAdvancedEditDialog(context, catalogIdx)

fun BulkSettingsViewModel.itemsLoaded(): LiveData<Unit> = doneEvent

fun BulkSettingsViewModel.itemChanged(): LiveData<Int> = getSelectedIndex()

fun BulkSettingsViewModel.reloadItem(catalogIdx: Int, itemId: Int) = copySelectedFields(catalogIdx, itemId)

fun BulkSettingsViewModel.saveItems(catalogIdx: Int, context: AppCompatActivity, subCategories: List<String>) =
    saveBulkEdits(catalogIdx, context, subCategories)
