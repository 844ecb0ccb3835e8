/*
 * Backs the screens that show customer enquiries: it derives display text from one enquiry, pages
 * and looks up enquiries, and writes replied, read and hidden flags through the enquiry
 * repository. The title, photo and reply text come from matching the enquiry's catalog and product
 * ids against the store held by the store repository. Popup menus are shown in viewModelScope on
 * the main thread and suspend until the user picks an option. Status changes flip the flag on the
 * Enquiry object first and then write the new value on the IO dispatcher.
 */
package com.valritor.android.viewmodel

import android.app.ProgressDialog
import android.content.Context
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.Preference
import com.valritor.android.R
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.common.ui.toIndianTime
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.menu.MenuPopup
import com.valritor.android.menu.PopupPosition
import com.valritor.android.models.Enquiry
import com.valritor.android.models.Item
import com.valritor.android.models.user.ROLE_TYPE
import com.valritor.android.options.BottomSheetOption
import com.valritor.android.options.BottomSheetOptions
import com.valritor.android.options.EnquiryAction
import com.valritor.android.options.ItemAction
import com.valritor.android.repo.EnquiryRepository
import com.valritor.android.repo.StoreRepo
import com.valritor.android.store.runAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EnquiryViewModel(val enquiry: Enquiry = Enquiry()) : ViewModel() {

    /**
     * Created on first use, so building the view model alone touches no repository.
     */
    private val catalogRepository: EnquiryRepository by lazy { DefaultInstanceSupplier() }

    private val lazyOptions by lazy {
        AnalyticsSupplier()
    }

    val merchantState: CatalogState by lazy {
        MerchantSessionSupplier()
    }

    /**
     * Holds one hide option; showEnquiryOptions relabels it before each display.
     */
    private val menuActions: List<BottomSheetOption<ItemAction>> =
        listOf(
            BottomSheetOption(
                R.string.menu_hide,
                "", ItemAction.HIDE_ITEM, false, null, null, false, false, false, 0x1D8, null
            )
        )

    private val storeState: StoreRepo by lazy {
        StoreRepositorySupplier()
    }

    /**
     * Evaluated once when the view model is built, so it reflects enquiry.replied as of
     * construction, not after changeEnquiryStatus toggles it.
     */
    val repliedStatus =
        if (enquiry.replied) "You have replied to this enquiry" else "You haven't replied yet to this enquiry"

    /**
     * Each of these lazies runs its own findItem lookup on first read and then keeps that result;
     * a missing store, catalog or product gives the fallback or null.
     */
    val title by lazy { findItem()?.name ?: "Customer Enquiry" }
    /**
     * takeIf turns an empty photo list into null, so first() is never called on an empty list.
     */
    val photo by lazy { findItem()?.photos?.takeIf { it.isNotEmpty() }?.first() }
    val replyMessage by lazy {
        val msg = StringBuilder("Thank you for your interest!\nWe have received your query (${enquiry.msg})")
        findItem()?.let {
            msg.append(" for ${it.name}")
        }
        msg.toString()
    }

    /**
     * Recomputed on every read; without a timestamp it is just the message, otherwise the message
     * plus a date line from toIndianTime.
     */
    val messageWithDate: String get() {
        return if (enquiry.timestamp == null) {
            enquiry.msg
        } else {
            enquiry.msg + "\nDate: ${enquiry.timestamp?.let { it.toIndianTime() }}"
        }
    }



    /**
     * Blank fields are skipped; with a name and email only, this yields two lines joined by CRLF,
     * and with none of the three it is an empty string.
     */
    val details by lazy {
        mutableListOf<String>().apply {
            if (enquiry.name.isNotEmpty()) add("Name : ${enquiry.name}")
            if (enquiry.phone.isNotEmpty()) add("Phone number : ${enquiry.phone}")
            if (enquiry.email.isNotEmpty()) add("Email : ${enquiry.email}")
        }.joinToString("\r\n")
    }

    // Looks up the enquired product in the current store's catalogs.
    private fun findItem(): Item? {
        // Returns null at the first miss: no store, no catalog with catalogId, or no item with
        // productId in that catalog.
        val store = storeState.getStore() ?: return null
        store.catalogs.find { it.id == enquiry.catalogId }?.items?.find {
            it.id == enquiry.productId
        }.let { return it }
    }

    fun changeEnquiryStatus(context: Context, preference: Preference) {
        // Requires the context to be an AppCompatActivity; users without the order-write role get
        // no dialog and no change.
        if (!FirebaseSession.hasRole(context as AppCompatActivity, ROLE_TYPE.ORDER_WRITE)) {
            return
        }
        val progressDialog = ProgressDialog.show(context, "", "Saving your data")
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                // The toggle happens just before the write, so the stored value is the new one;
                // for example false becomes true and true is saved.
                enquiry.replied = !enquiry.replied
                catalogRepository.updateReplied(enquiry.id, enquiry.replied)
            }

            // Runs back on the main thread after the IO block finishes, so the summary matches the
            // saved flag.
            if (enquiry.replied) {
                preference.summary = context.getString(R.string.enquiry_reply_message)
            } else {
                preference.summary = context.getString(R.string.enquiry_not_reply_message)
            }
            progressDialog.dismissSafely()
            (context as AppCompatActivity).showMessageWithCallback(
                context.getString(R.string.updated)
            )
        }
    }

    /**
     * Always requests pages of 20; startId, hasRead and lastKey are passed through unchanged.
     */
    fun fetchEnquiries(
        startId: String?, hasRead: Boolean?, lastKey: String?
    ): LiveData<List<Enquiry>> =
        catalogRepository.fetchEnquiries(20L, startId, hasRead, lastKey)

    fun getEnquiryById(enquiryId: String): LiveData<Enquiry> {
        return catalogRepository.getEnquiryById(enquiryId)
    }

    fun showEnquiryItemOptionMenu(activity: AppCompatActivity, button: ImageButton) {
        viewModelScope.launch(Dispatchers.Main) {
            val menuPopup = MenuPopup(
                button,
                options = BottomSheetOptions.getHiddenEnquiryOptions(),
                alignment = PopupPosition.BOTTOM_LEFT
            )
            val action = menuPopup.awaitSelection(activity)
            // Only the hidden-enquiries choice acts; it records the setting and also pushes true
            // into the LiveData so observers refresh.
            if (action.isSuccess) {
                when (action.data!!) {
                    EnquiryAction.HIDDEN_ENQUIRIES -> {
                        merchantState.setHiddenEnquiries(true)
                        merchantState.hiddenEnquiries.value = true
                    }
                    else -> {}
                }
            }

        }
    }

    fun showEnquiryOptions(
        context: AppCompatActivity,
        optionsItemMenu: ImageView,
        enquiry: Enquiry,
        callback: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            val options = menuActions.toMutableList()
            // Relabels the option by the passed enquiry's hidden flag, showing un-hide for a
            // hidden enquiry and hide otherwise.
            options.first().let {
                it.setName(if (enquiry.isHidden) R.string.un_hide else R.string.menu_hide)
            }
            val menuPopup = MenuPopup(
                optionsItemMenu,
                options = options,
                alignment = PopupPosition.BOTTOM_LEFT
            )
            val action = menuPopup.awaitSelection(context)
            if (action.isSuccess) {
                // The callback runs only on a successful hide selection; the visibility change
                // itself is left to the caller.
                if (action.data == ItemAction.HIDE_ITEM) {
                    callback()
                }
            }
        }
    }

    /**
     * Writes the hasRead value already on the enquiry without toggling it, so the caller sets it
     * first.
     */
    fun updateEnquiryReadStatus(enquiry: Enquiry) {
        viewModelScope.launch(Dispatchers.IO) {
            catalogRepository.updateField(
                id = enquiry.id,
                field = "hR",
                value = enquiry.hasRead
            )
        }
    }

    @JvmName("updateVisibility")
    fun updateEnquiryVisibilityStatus(
        context: AppCompatActivity,
        enquiry: Enquiry
    ) {
        // Flipped on the calling thread before runAction, so the object shows the new state while
        // the repository write is still pending.
        enquiry.isHidden = !enquiry.isHidden
        runAction(this, context, "") {
            withContext(Dispatchers.IO) {
                catalogRepository.updateVisibility(enquiry.id, enquiry.isHidden)
            }
        }
    }

    @JvmName("getContactLabel")
    fun contactLabel(context: AppCompatActivity): String {
        return when {
            enquiry.phone.isNotEmpty() -> enquiry.phone
            enquiry.name.isNotEmpty() -> enquiry.name
            else -> ""
        }
    }

    @JvmName("getAvatarInitial")
    fun avatarInitial(context: AppCompatActivity): String {
        // Falls back to "E" for an empty name; otherwise "ravi" gives "R".
        return if (enquiry.name.isEmpty()) "E"
        else enquiry.name.first().uppercaseChar().toString()
    }

}
