/*
 * Holds the customer list and the contact-picking state for the customers screen. getCustomers
 * copies the repository's LiveData into a new MutableLiveData on each call. Contacts arrive in two
 * ways: loadContacts starts a LoaderManager loader whose callbacks receive this view model, and
 * handleContactPicked reads the phone entry a returned intent points to. Both report the chosen
 * contact to observers of contactResult as a (name, phone) pair.
 */
package com.valritor.android.merchant.customer_addition

import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.loader.app.LoaderManager
import com.valritor.android.R
import com.valritor.android.common.Result
import com.valritor.android.customer.CustomerRepo
import com.valritor.android.options.BottomSheetSelector
import com.valritor.android.options.PickerItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class CustomersViewModel: ViewModel() {
    val customerService by lazy { CustomerRepo() }
    private var contactSink: MutableLiveData<Pair<String, String>>? = null

    val contactResult = MutableLiveData<Pair<String, String>>()

    /**
     * Each call returns a new LiveData, and null emissions are dropped, so observers keep the last
     * non-null list.
     */
    fun getCustomers(activity: LifecycleOwner, storeId: String?, fromTime: Long, searchText: String?): MutableLiveData<List<CustomerV2>> {
        val res = MutableLiveData<List<CustomerV2>>()

        viewModelScope.launch(Dispatchers.Main) {
            // The observation follows the owner's lifecycle and stops when that owner is
            // destroyed.
            customerService.getCustomersList(activity, storeId, fromTime, searchText).observe(activity) {
                if (it != null) res.setValue(it)
            }
        }

        return res
    }

    fun launchPickingDialog(context: AppCompatActivity, contacts: List<Pair<String, String>>) {
        viewModelScope.launch {
            // Each item id is the contact's index in contacts, so the selected id maps straight
            // back to its contact.
            val items = contacts
                    .mapIndexed { index, contact ->
                        PickerItem(
                            index,
                            contact.first + "\n" + contact.second,
                            "", null, null, false, false, null, null
                        )
                    }
                    .toMutableList()
            // Entry at position 0 with id -1. For contacts [A, B] the ids are [-1, 0, 1]: picking
            // B returns 1, which gives contacts[1], while picking this entry returns -1, getOrNull
            // yields null and the coroutine ends without posting a result.
            items.add(0, PickerItem(
                -1,
                "Add New Customer",
                "", null,
                "+ Add", false, false,
                R.drawable.icons_add, null
            ))

            val sheet = BottomSheetSelector(context, items, false, "Pick contact", false, false, false, false, false, false, false, "all", true, false, false, null, false)

            // The coroutine suspends until the sheet resumes the continuation passed to
            // awaitSelection.
            val selectionResult = suspendCoroutineUninterceptedOrReturn<Result<List<Int>>> { sheet.awaitSelection(it) }

            if (selectionResult.isSuccess) {
                val selected = selectionResult.value ?: return@launch
                // Only the first selected index is used.
                val selectedIndex = selected.firstOrNull() ?: return@launch
                val (name, phone) = contacts.getOrNull(selectedIndex) ?: return@launch
                // The result is posted on the main thread before the repository call moves to IO.
                contactResult.setValue(Pair(name, phone))
                // The picked contact becomes one of the store's customers.
                withContext(Dispatchers.IO) { customerService.getOrCreateUserFromId(null, phone, name) }
            }
        }

    }

    fun loadContacts(view: AppCompatActivity) {
        val contactFetcher = ContactsLoaderCallbacks(view, this)
        // Loader id 1. initLoader reuses an existing loader with that id instead of making a new
        // one.
        LoaderManager.getInstance(view).initLoader(1, null, contactFetcher).startLoading()
    }

    fun handleContactPicked(activity: AppCompatActivity, intent: Intent?) {
        var num = ""

        // A missing intent or data URI falls back to Uri.EMPTY for the query.
        val contactUri: Uri = intent?.data ?: Uri.EMPTY
        val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER)
        val cursor: Cursor? =
                activity.contentResolver.query(contactUri, projection, null, null, null)

        if (cursor != null && cursor.moveToFirst()) {
            val numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val nameIn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)

            val name = cursor.getString(nameIn)
            num = cursor.getString(numberIndex)
            // For example, "+1 (555) 010-9999" becomes "15550109999", and takeLast(10) then gives
            // "5550109999".
            num = num.filter { it.isDigit() }

            // keep only the last 10 digits of the number
            contactResult.setValue(Pair(name, num.takeLast(10)))
        } else if (cursor == null) {
            // Only a null cursor posts an empty pair, while a cursor with no rows posts nothing.
            contactResult.setValue(Pair("", ""))
        }
        cursor?.close()
    }
}
