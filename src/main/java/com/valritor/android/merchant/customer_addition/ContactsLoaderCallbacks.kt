/*
 * Loads the device's phone contacts through a CursorLoader and hands them to the view model's
 * picking dialog. onCreateLoader builds the contacts loader for id 1 only. When loading finishes,
 * onLoadFinished turns the cursor rows into name and number pairs. It then passes them, with the
 * activity, to launchPickingDialog.
 */
package com.valritor.android.merchant.customer_addition

import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader

class ContactsLoaderCallbacks(
    private val context: AppCompatActivity,
    private val customersViewModel: CustomersViewModel
) : LoaderManager.LoaderCallbacks<Cursor> {
    private val loaderId = 1
    private val dump: MutableLiveData<List<Pair<String, String>>> = MutableLiveData()

    /**
     * Builds one pair per row, in cursor order, starting from the first row whatever the current
     * position. A null name becomes "No Name", and rows whose HAS_PHONE_NUMBER is not "1" get an
     * empty number. An empty cursor yields an empty list.
     */
    fun buildContactList(cursor: Cursor): List<Pair<String, String>> {
        val result = ArrayList<Pair<String, String>>()
        if (cursor.count > 0) {
            cursor.moveToFirst()
            do {
                val name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME)) ?: "No Name"
                val hasNumber = cursor.getString(cursor.getColumnIndex(Phone.HAS_PHONE_NUMBER)) == "1"
                if (hasNumber) {
                    val number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER))
                    result.add(name to number)
                } else {
                    result.add(name to "")
                }
            } while (cursor.moveToNext())
        }
        return result
    }

    fun createContactsCursorLoader(): Loader<Cursor> {
        val contentUri = Phone.CONTENT_URI
        val projection =
            arrayOf(Phone.DISPLAY_NAME, Phone.HAS_PHONE_NUMBER, Phone.NUMBER).toList()
        // The query has no selection, empty selection arguments and the provider's default sort
        // order.
        return CursorLoader(context, contentUri, projection.toTypedArray(), null, arrayOf(), null)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return when (id) {
            loaderId -> {
                createContactsCursorLoader()
            }
            // Only the contacts loader is supported
            else -> throw NullPointerException()
        }
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        // A null cursor produces no list and opens no dialog.
        cursor?.let {
            val list = buildContactList(it)
            customersViewModel.launchPickingDialog(context, list)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        TODO("not implemented")
    }
}
