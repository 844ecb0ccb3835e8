/*
 * Shows the website-customization screen: a store-link field and four page cards, all bound from
 * the store held by StoreRepository. onCreate inflates the layout, gets MetaViewModel and observes
 * PageInfoViewModel's page info, so every emission re-runs bindStore. Tapping the right drawable
 * of the link field opens an InputBottomSheet keyed "STORE_LINK". The sheet calls back
 * onBottomSheetInput, which validates the text, updates the link off the main thread and, on success,
 * rebinds the store. metaViewModel must be set in onCreate before any submit, and store is
 * assigned only once bindStore has found a store.
 */
package com.valritor.android.theme

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.ResourceIds
import com.valritor.android.viewmodel.MetaViewModel
import com.valritor.android.media.MediaAsset
import com.valritor.android.media.placeholder.PlaceholderImages
import com.valritor.android.common.Screen
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.store2.StoreApi
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.models.Store
import com.valritor.android.pages.PageInfo
import com.valritor.android.pages.PageInfoViewModel
import com.valritor.android.search.SearchNavigator
import com.valritor.android.store.safeLaunch
import com.valritor.android.uiComponents.FeedbackSheetListener
import com.valritor.android.uiComponents.InputBottomSheet
import com.valritor.android.uiComponents.InputFieldHelper
import com.facebook.drawee.view.SimpleDraweeView
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThemeBuilderActivity : AppCompatActivity(), FeedbackSheetListener {

    private lateinit var metaViewModel: MetaViewModel
    private lateinit var store: Store
    val storeRepository by lazy {  StoreRepository.getInstance() }
    val pageViewModel: PageInfoViewModel by lazy { PageInfoViewModel.getInstance() }

    /**
     * The prefilled value drops everything up to and including the first "/", so
     * "storely.example/myshop" becomes "myshop". The sheet shows "storely.example/" as its fixed prefix.
     */
    private fun showStoreLinkDialog(storeLink: String){
        InputBottomSheet.show(
                activity = this,
                id = "Add store link",
                defaultValue = storeLink.substring(storeLink.indexOf("/") + 1),
                hint = "",
                multiLine = false,
                prefix = "storely.example/",
                description = "Visible on the website, invoices, etc.",
                title = "Save",
                key = "STORE_LINK"
        )
    }

    private fun bindStore(){
        // When the repository returns null nothing is bound and the lateinit store stays unset;
        // onBottomSheetInput reads store.meta, so it relies on a store having been bound here first.
        val store = storeRepository.getStore()
        store?.let {
            this.store = it
            val constraintLayout = findViewById<ConstraintLayout>(ResourceIds.storeLinkLayout)
            // The subtitle is the part of the store URL after its last '.'.
            InputFieldHelper(
                    this,
                    constraintLayout,
                    "Store link",
                    subTitle = store.url().substringAfterLast('.'),
                    isRequired = false,
                    actionText = R.drawable.change,
                    titleTextStyle = R.style.TitleSmall
            ).show()

            var originalUrl = store.url()
            val useBaseUrl = !originalUrl.contains("storely")
            if(!useBaseUrl) {
                originalUrl = originalUrl.substring(originalUrl.indexOf("storely.example"))
            }

            // Store URL text view
            val storeUrlTextView: EditText = constraintLayout.findViewById(R.id.editText)

            // Only ACTION_UP is acted on, and the listener always returns true, which consumes
            // every touch so the EditText's own touch handling never runs. That is why the else
            // branch sets focus and opens the keyboard by hand.
            storeUrlTextView.setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    // A touch on the right compound drawable opens the store link editor
                    if(motionEvent.x >= (storeUrlTextView.width - (storeUrlTextView.compoundDrawables[2].bounds.width()))) {
                        // A custom-domain link cannot be edited here; the tap only shows a toast.
                        if(useBaseUrl)
                            ViewUtils.showToast(this, "Custom domain is connected")
                        else
                            showStoreLinkDialog(originalUrl)
                    }
                    else{
                        // A tap anywhere else focuses the field, puts the caret at the end of the
                        // text and asks for the soft keyboard.
                        storeUrlTextView.requestFocus()
                        storeUrlTextView.setSelection(storeUrlTextView.text.length)
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(storeUrlTextView, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
                true
            }

            // All four cards use the same helper; only the page-type string decides what a tap on
            // each card does.
            bindPageCard(findViewById(ResourceIds.homePageCard), PlaceholderImages.ThemePages.homeImage, "Home page", PageType.Home.name)
            bindPageCard(findViewById(ResourceIds.collectionPageCard), PlaceholderImages.ThemePages.collectionImage, "Collection page", PageType.Collection.name)
            bindPageCard(findViewById(ResourceIds.productPageCard), PlaceholderImages.ThemePages.productImage, "Product page", PageType.Product.name)
            bindPageCard(findViewById(ResourceIds.contactPageCard), PlaceholderImages.ThemePages.contactImage, "Contact page", PageType.Contact.name)

        }
    }

    private fun bindPageCard(view: View, image: MediaAsset, title: String, pageType: String) {
        val imageView: SimpleDraweeView = view.findViewById(R.id.placeHolderImage)
        val textView: TextView = view.findViewById(R.id.pageTitle)

        // The placeholder image is requested at 500 by 500.
        ViewUtils.setImage(imageView, image, 500, 500)
        textView.text = title

        // Only Product and Collection cards open a theme search screen; taps on Home and Contact
        // cards do nothing.
        view.setOnClickListener {
            if (pageType != PageType.Home.name && pageType != PageType.Contact.name) {
                if (pageType == PageType.Product.name) {
                    SearchNavigator.open(this, Screen.PRODUCT_THEME_PAGE)
                } else if (pageType == PageType.Collection.name) {
                    SearchNavigator.open(this, Screen.COLLECTION_THEME_PAGE)
                }
            }
        }
    }

    private fun setupToolbar() {
        // The toolbar must be installed as the support action bar before supportActionBar is
        // non-null and can be configured.
        setSupportActionBar(findViewById(ResourceIds.toolbar))
        supportActionBar?.show()
        supportActionBar?.title = "Customize Website"
        supportActionBar?.subtitle = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(ResourceIds.toolbar)?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onBottomSheetInput(key: String,  input: String, bottomSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment,  feedbackButton: ConstraintLayout, extraParams: HashMap<String, Any>) {
        val storeApi = StoreApi.getInstance()

        // The work runs through safeLaunch, tied to metaViewModel and the feedback button. Keys
        // other than "STORE_LINK" are ignored.
        safeLaunch(metaViewModel, this, feedbackButton, "") {
            if(key == "STORE_LINK") {
                val text = feedbackButton.findViewById<TextView>(R.id.errorText)
                val pattern = Pattern.compile("[A-Za-z0-9_]+")
                // A link is accepted only if it has at least 4 characters, all letters, digits or
                // underscores. For example, "my_shop1" passes, while "ab" and "my-shop" show the
                // description error.
                val storeLinkApproved = input.isNotEmpty() && pattern.matcher(input).matches() && input.length >= 4
                if (storeLinkApproved) {
                    // The update call runs on Dispatchers.IO. Its Boolean result is handled back
                    // in the launching coroutine.
                    val updateSuccess = withContext(Dispatchers.IO) {
                        storeApi.updateStoreLink(store.meta, input)
                    }
                    // On success the sheet closes, a toast is shown and the screen is rebound to
                    // show the new link. On failure the sheet stays open with an error text.
                    if(updateSuccess) {
                        DialogUtils.dismiss(bottomSheet)

                        val message = this.getString(R.string.username_update_message)

                        ViewUtils.showToast(this, message)
                        bindStore()
                    }
                    else{
                        ViewUtils.showViews(text)
                        text.text = this.getString(R.string.store_username_description_error)
                    }
                }
                else{
                    ViewUtils.showViews(text)
                    text.text = this.getString(R.string.store_username_description)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme_builder)

        // This MetaViewModel is scoped to the activity and is passed to safeLaunch for every
        // submit.
        metaViewModel = ViewModelProvider(this).get(MetaViewModel::class.java)

        // The observer is bound to this activity's lifecycle. Each PageInfo emission triggers a
        // full rebind, and the emitted value itself is not read.
        pageViewModel.getPageInfo().observe(this, Observer<PageInfo> {
            bindStore()
        })
        setupToolbar()
    }
}
