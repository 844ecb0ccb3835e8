/*
 * Backs the screens that list, show, edit, create, share and delete promo codes. bindPromo must
 * run first: it assigns the promo, copies its value, minimum order, cap, code and discount type
 * into private working fields, and builds discountText, which share and the dialogs use. save
 * checks those working fields, writes them back onto the promo, and creates or updates it through
 * the repository on the IO dispatcher. savePromoCode instead stores a promo passed in by the
 * caller. Dialogs, option menus and product pickers run in viewModelScope on the main dispatcher.
 */
package com.valritor.android.promo_code

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.assets.ShareUtil
import com.valritor.android.common.ui.ClickDebouncer
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showConfirmationDialog
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.common.ui.showSafely
import com.valritor.android.customer.feed.components.product_feed.ProductDetail
import com.valritor.android.models.Catalog
import com.valritor.android.options.PickerItem
import com.valritor.android.options.ProductPickerHelper
import com.valritor.android.repo.StoreRepo
import com.valritor.android.store.runWithButtonLoader
import com.valritor.android.store.runWithProgress
import com.valritor.android.uiComponents.ItemSelectionTracker
import com.valritor.android.viewmodel.ActivityResolver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PromoViewModel : PromoBaseViewModel() {
    /**
     * Only bindPromo assigns this; openPromo, showPromoDialog, confirmDelete and save read it, so
     * they need a prior successful bindPromo.
     */
    lateinit var promo: Promo
    var dialog: Dialog? = null
        private set
    /**
     * True when the bound promo has id -1, which makes save create rather than update.
     */
    var customPromo: Boolean = false
        private set

    /**
     * Working copies that save writes to the promo; a maxDiscount of 0.0 means no cap and is then
     * not written back.
     */
    private var value = 0.0
    private var minAmount: Double = 0.0
    private var maxDiscount: Double = 0.0
    var catalogProducts: List<ProductDetail> = ArrayList()
    var itemProducts: List<ProductDetail> = ArrayList()
    val promoRepo: PromoRepository by lazy { PromoRepository() }
    val analytics: AnalyticsTracker by lazy { AnalyticsTracker() }
    val promoListLiveData: PromosRepo by lazy { PromosRepo.getInstance() }
    val storeLiveData: StoreRepo by lazy { StoreRepo.getInstance() }
    /**
     * Collects the item index of every item picker entry built by buildDetailItems.
     */
    private val itemIds = mutableListOf<Int>()
    val loadingState: ItemSelectionTracker by lazy { ItemSelectionTracker() }
    private var code: String = ""

    private var codeErrorLiveData = MutableLiveData<String>()
    var valueErrorLiveData = MutableLiveData<String>()
        private set
    private var dateErrorLiveData = MutableLiveData<String>()
    private var expiryDateText = ""
    /**
     * Starts true and is reseeded from the promo each time showPromoDialog runs; save writes it to
     * applyOnce, using false if it holds null.
     */
    private val applyOnceLiveData = MutableLiveData<Boolean>().also { it.value = true }
    /**
     * True for a fixed amount, false for a percentage; it picks the unit in discountText and the
     * type and percentage check in save.
     */
    private val fixedTypeLiveData = MutableLiveData<Boolean>().also { it.value = true }
    private var hintLiveData = MutableLiveData<String>()
    var discountText = ""
        private set


    /**
     * Unlike save, this does no validation: isNew alone picks create or update and the "save" or
     * "edit" analytics label, and the activity finishes once the IO call returns.
     */
    fun savePromoCode(activity:AppCompatActivity,buttonCard:ConstraintLayout,promo: Promo,isNew:Boolean){
        runWithButtonLoader(activity,buttonCard){
            if(!isNew){
                withContext(Dispatchers.IO){promoRepo.updatePromo(promo) }
                analytics.trackEvent(activity,"use",null,"edit")
            }else{
                withContext(Dispatchers.IO){promoRepo.createPromo(promo)}
                analytics.trackEvent(activity,"use",null,"save")
            }
            activity.finish()
        }
    }

    /**
     * Turns products into picker entries. By item, each entry's id is the item index and it shows
     * the discounted price; by catalog, each id is the catalog id and it shows the product count.
     * Returns empty when there is no current store.
     */
    private fun buildDetailItems(products: List<ProductDetail>,byItem:Boolean): List<PickerItem> {
            val store = storeLiveData.currentStore() ?: return ArrayList()
        val productsList = if(byItem){
            products.map {
                var catalog = Catalog()
                // There is no break, so when several catalogs hold the item, the last one wins.
                for (catalogItem  in store.catalogs){
                    if (catalogItem.items.any { item -> item.idx == it.itemIdx }){
                        catalog = catalogItem
                    }
                }
                // Because map is inline, this return and the one in the catalog branch leave
                // buildDetailItems itself, so one unmatched product makes the whole result empty.
                val item = catalog.items.find { item -> item.idx == it.itemIdx } ?: return ArrayList()
                // Picker id of an item is its item index
                val id = item.idx!!
                itemIds.add(id)
                PickerItem(
                        id,
                        item.name,
                        "Price: \u20b9 ${item.fetchDiscountedPrice()}",
                        item.photos.firstOrNull(),
                        null,
                        false,
                        true,
                        null,
                        null
                )
            }.toMutableList()
        }
        else{
            products.map {
                val catalog = store.catalogs.firstOrNull { catalog -> catalog.idx == it.catalogIdx } ?: return ArrayList()
                PickerItem(
                        catalog.id,
                        catalog.name,
                        "${catalog.items.size} products",
                        catalog.items.firstOrNull()?.photos?.firstOrNull(),
                        null,
                        false,
                        true,
                        null,
                        null
                )
            }.toMutableList()
        }
        return productsList

    }

    /**
     * The hint and the type change together; for example, false gives "Enter percentage off" and a
     * percentage promo.
     */
    fun setDiscountType(isFixed:Boolean){
        if(isFixed){
            hintLiveData.value = "Enter amount off"
        }else{
            hintLiveData.value = "Enter percentage off"
        }
        fixedTypeLiveData.value = isFixed
    }

    fun setCode(value: String){
        this.code = value
    }

    /**
     * Needs a current store for its URL; code and discountText come from bindPromo or setCode.
     */
    fun share(context: AppCompatActivity){
        val store = storeLiveData.currentStore() ?: return
        ShareUtil.shareGeneralText(context,"Sale is live on ${store.url()}" + "\n\n" + "Use promo code " + code + " to get " + discountText)
        analytics.logShare(context,"promo_code","single")
        analytics.trackEvent(context,"use",null,"share")
    }

    fun showOptionMenu(context:AppCompatActivity,view:View,optionItemMenu: ImageView,adapter: PromoCodeAdapter) {
        viewModelScope.launch(Dispatchers.Main, block = OptionMenuCoroutine(this, optionItemMenu, context, view, adapter))
    }

    /**
     * The repository call runs on the caller's thread; on failure the current code is kept.
     */
    fun loadCode(){
        val code = promoRepo.fetchCode()
        if (code.isSuccess()){
            setCode(code.data()!!)
        }
    }

    fun dismissDialog(view: View){
        dialog?.dismissSafely()
    }

    fun confirmDelete(context: AppCompatActivity,adapter: PromoCodeAdapter){
        showConfirmationDialog(context,"Are you sure you want to delete this?"){
            // The adapter is refreshed after runWithProgress returns.
            runWithProgress(context,"Saving your data"){
                promoRepo.deletePromo(promo)
            }
            adapter.notifyDataSetChanged()
        }
    }


    fun openPromo(context: AppCompatActivity) {
        // The code "REFERRAL" marks the referral promo, which has its own dialog and discount
        // text.
        if(promo.code == "REFERRAL"){
            ReferralDialog(context,promo).showSafely()
        }else {
            showPromoDialog(context)
        }
    }

    fun bindPromo(_promo:Promo){
        // With no current store nothing is bound, not even promo.
        val store = storeLiveData.currentStore() ?: return
        // setDiscountType overwrites this in both non-referral paths; only the referral path keeps
        // it.
        hintLiveData.value = "Enter Percentage off"
        this.promo = _promo

        // Id -1 marks a new promo: fixed type, zero value and minimum, and a code fetched by
        // loadCode.
        if (_promo.id == -1) {
            customPromo = true
            value = 0.0
            minAmount = 0.0
            setDiscountType(true)
            loadCode()
        } else {
            if(promo.code == "REFERRAL"){
                // Only code and discountText are set here; value and minAmount keep their previous
                // values.
                this.code = promo.code
                discountText = "" +
                        "New customer will get ${promo.base} INR discount\n" +
                        "Referring customer will get ${promo.currentCustomerDiscount} INR discount\n"
            }
            else if (promo.id != -1) {
                value = promo.value
                minAmount = promo.base

                if (promo.maxValue != 0.0) maxDiscount = promo.maxValue

                setDiscountType(promo.type == Promo.PromoType.FIXED.toString())

                code = promo.code

                // Example: a fixed value of 50 with base 500, cap 100 and currency INR gives "50.0
                // INR off on all orders above 500.0 INR", then "Maximum amount of 100.0 INR" on a
                // new line. A percentage value of 10 starts with "10.0 %".
                var promotext =
                        (if (fixedTypeLiveData.value == true) value.toString() + ' ' + store.meta.currency else value.toString() + " %") + " off on all orders"


                if (minAmount != 0.0) {
                    promotext += " above $minAmount " + store.meta.currency
                }
                if (promo.maxValue != 0.0) {
                    promotext += "\nMaximum amount of $maxDiscount ${store.meta.currency}"
                }


                if (promo.expiryDate != null) {
                    // With three y letters, SimpleDateFormat still prints the full four-digit
                    // year, so expiryDateText parses back with the dd/MM/yyyy pattern in save.
                    val form = SimpleDateFormat("dd/MM/yyy")
                    promotext += "\nExpiring on ${form.format(promo.expiryDate!!)}"
                    expiryDateText = form.format(promo.expiryDate)
                }
                discountText = promotext


            }
        }
    }

    fun showPromoDialog(context: AppCompatActivity) {
        // A null from the debouncer means the click is dropped, so repeated taps open only one
        // dialog.
        val click = ClickDebouncer.instance.shouldHandleClick("promo", "opendialog") ?: return
        val dialog = Dialog(context, R.style.MyAlertDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.showSafely()
        // The width is 90% of the screen, for example 972 px on a 1080 px display; the height
        // wraps the content.
        dialog.window!!.setLayout((0.9 * context.resources.displayMetrics.widthPixels).toInt(), ConstraintLayout.LayoutParams.WRAP_CONTENT)
        applyOnceLiveData.value = promo.applyOnce
        // Kept so that dismissDialog and a successful save can close it.
        this.dialog = dialog

    }

    /**
     * Shows the picker with the given products and posts the subset whose entries are marked as
     * selected.
     */
    fun openItemSelector(context:AppCompatActivity,byItem:Boolean,productDetailsList:List<ProductDetail>,liveData: MutableLiveData<List<ProductDetail>>){
        val picker = ProductPickerHelper(context)
        viewModelScope.launch(Dispatchers.Main) {
            picker.setPickerItems(buildDetailItems(productDetailsList, byItem))
            picker.showProductDetailsSelector()
            val selectedProductDetails = mutableListOf<ProductDetail>()
            val itemList = picker.getPickerItems()
            if(byItem){
                for (product in productDetailsList){
                    val item = itemList.find {
                        // By item, entries are matched on the item index; by catalog, below, the
                        // entry id is compared with the product's catalogIdx.
                        it.id == product.itemIdx!!
                    } ?: return@launch
                    if (item.isSelected!!)
                        selectedProductDetails.add(product)
                }
            }else{
                for (product in productDetailsList){
                    val item = itemList.find {
                        it.id == product.catalogIdx
                    } ?: return@launch
                    if (item.isSelected!!)
                        selectedProductDetails.add(product)
                }
            }
            liveData.postValue(selectedProductDetails)
        }
    }

    fun fetchProducts(context: AppCompatActivity,byItem:Boolean,liveData: MutableLiveData<List<ProductDetail>>) {
        val store = storeLiveData.currentStore() ?: return
        val picker = ProductPickerHelper(context)
        // Loading is cleared before OpenPickerCoroutine receives the picker, the byItem flag, the
        // store and liveData.
        loadingState.setLoading(false)
        viewModelScope.launch(Dispatchers.Main, block = OpenPickerCoroutine(this, picker, byItem, store, liveData))
    }

    fun save(view:View) {
        val click = ClickDebouncer.instance.shouldHandleClick("promo", "save") ?: return
        val activity = ActivityResolver.resolveActivity(view.context)
        // Accepts uppercase letters, digits and hyphens. For example, "SALE-10" passes, while
        // "sale10" and the five-character "SALE1" fail.
        val pattern: Pattern = Pattern.compile("[A-Z0-9-]+")
        if (code.length < 6 || !pattern.matcher(code).matches()){
            codeErrorLiveData.value = "Promo code should be at-least 6 letters long and contain only [A-Z] & [0-9]"
            return
        }
        val store = promoListLiveData.currentPromos() ?: return
        // Only the codes of other promos are checked, so an edited promo may keep its own code.
        val promos = store.filter {
            it.id != promo.id
        }.map {
            it.code
        }
        if (promos.contains(code)) {
            codeErrorLiveData.value = "Existing promo code with same name exists"
            return
        }
        // The checks run in order and stop at the first failure, each posting to its own error
        // LiveData.
        if (value == 0.0) {
            valueErrorLiveData.value = "Required value"
            return
        }
        // Example: 99.5 percent passes and 100 fails; fixed amounts have no upper bound here.
        if (fixedTypeLiveData.value == false && value >= 100) {
            valueErrorLiveData.value = "Please enter a valid percentage"
            return
        }
        if (expiryDateText.isEmpty()) {
            dateErrorLiveData.value = "Please select a date"
            return
        }
        val date = SimpleDateFormat("dd/MM/yyyy").parse(expiryDateText)
        // The parsed date falls at midnight, so an expiry of today is already before now and is
        // rejected.
        if (date.before(Date())) {
            dateErrorLiveData.value = "Please select a future date"
            return
        }
        promo.code = code
        promo.value = value
        promo.base = minAmount
        if (maxDiscount != 0.0) promo.maxValue = maxDiscount
        promo.expiryDate = date
        promo.type = if (fixedTypeLiveData.value == true) Promo.PromoType.FIXED.toString() else Promo.PromoType.PERCENTAGE.toString()
        // The activity is resolved again; when it is null nothing is saved, although the promo
        // fields above have already been updated.
        val currentActivity = ActivityResolver.resolveActivity(view.context) ?: return
        promo.applyOnce = applyOnceLiveData.value ?: false
        runWithProgress(currentActivity, "Saving your data") {
            withContext(Dispatchers.IO) {
                 // customPromo decides between create and update; the dialog is dismissed and the
                 // message shown only after this IO call returns.
                 if (customPromo) promoRepo.createPromo(promo)
                 else promoRepo.updatePromo(promo)
            }
            dialog?.dismissSafely()
            showMessageWithCallback(activity as AppCompatActivity, "Promo saved!")
        }
    }

}
