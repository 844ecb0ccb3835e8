/*
 * Shows a screen of website settings for the current store: theme name and color, store link, a
 * theme customization entry and a support button. onCreate inflates the layout, sets up the
 * toolbar and calls setupOptions, which reads the current Meta and Store payload from their repos,
 * binds the rows and wires the click handlers. Picking a color goes through the view model and
 * then rebinds the rows. Editing a platform-hosted link opens a bottom sheet whose result comes
 * back through callBack under the key "STORE_LINK", where it is checked, registered off the main
 * thread and followed by a rebind.
 */
package com.valritor.android.theme

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.ResourceIds
import com.valritor.android.assets.IntentHelper
import com.valritor.android.common.ActionType
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.showToast
import com.valritor.android.common.ui.showViews
import com.valritor.android.models.Meta
import com.valritor.android.models.Store
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.repo.UsernameRepo
import com.valritor.android.search.RouteNavigator
import com.valritor.android.settings.SettingsRowView
import com.valritor.android.settings.bind
import com.valritor.android.store.execute
import com.valritor.android.uiComponents.GeneralBottomSheetCallback
import com.valritor.android.uiComponents.GeneralBottomSheetInputFragment
import com.valritor.android.viewmodel.MetaViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.regex.Pattern

class CustomizeWebsiteActivity : AppCompatActivity(), GeneralBottomSheetCallback {
    /**
     * Assigned only inside setupOptions when the store payload exists; callBack reads store.meta,
     * so it needs that assignment to have happened.
     */
    lateinit var store: Store
    lateinit var metaViewModel: MetaViewModel

    /**
     * Only the text after the first slash is editable; the domain is shown as a fixed prefix. For
     * example, "storely.example/shoes" has its slash at index 15, so the data is "shoes". With no
     * slash, indexOf gives -1, the start index becomes 0 and the whole string is passed.
     */
    private fun openStoreLinkEditor(storeUrl: String) {
        val urlStartIndex = storeUrl.indexOf("/") + 1
        GeneralBottomSheetInputFragment.show2(this,
                title = "Add store link",
                data = storeUrl.substring(urlStartIndex),
                description = "",
                showSwitch = false,
                prefix = "storely.example/",
                hint = "Visible on the website, invoices, etc.",
                actionLabel = "Save",
                key = "STORE_LINK")
    }

    private fun openColorPicker() {
        val colorPicker = ColorPickerDialog.newBuilder()
                .apply { setDialogType(1) }
                .create()
        // A chosen color is handed to the view model, then setupOptions re-reads the meta and
        // rebinds the rows so the color card reflects the change.
        colorPicker.setColorPickerDialogListener(object : ColorPickerDialogListener {
            override fun onColorSelected(dialogId: Int, color: Int) {
                metaViewModel.updateColor(this@CustomizeWebsiteActivity, color)
                setupOptions()
            }

            override fun onDialogDismissed(dialogId: Int) {}
        })
        colorPicker.show(supportFragmentManager, "color-picker-dialog")
    }

    private fun setupOptions() {
        // Fetched again on every call, but ViewModelProvider returns the same activity-scoped
        // instance, so callBack and the color picker share it.
        metaViewModel = ViewModelProvider(this).get(MetaViewModel::class.java)
        val themeOption = SettingsRowView()
        val storeThemeLayout: ConstraintLayout = findViewById(R.id.onlineStoreThemeOption)
        val externalDomainOption = SettingsRowView()
        val storeLinkLayout: ConstraintLayout = findViewById(R.id.storeLinkLayout)
        val customThemeOption = SettingsRowView()
        val widgetLayout: ConstraintLayout = findViewById(R.id.websiteWeidgetLayout)
        val storeRepoInstance = StoreRepo.getInstance()
        val metaRepoInstance = MetaRepo.getInstance()
        // Without a current meta the method returns early, leaving every row unbound and without
        // click handlers.
        val meta: Meta = metaRepoInstance.currentMeta ?: return
        storeRepoInstance.payloadValue?.let { storeRelic ->
            store = storeRelic
            // Uses the app's color3 resource when the meta has no color of its own.
            val color = if (meta.color != null) meta.color else ContextCompat.getColor(this, R.color.color3)
            // Maps stored theme keys to display names; any unknown key shows "Storely Special",
            // the same name as "ares".
            val theme = when (meta.theme) {
                "blacktheme" -> "Storely Daily"
                "fashiontheme" -> "Storely Fashion"
                "defaulttheme" -> "Storely Prime"
                "ares" -> "Storely Special"
                "zeus" -> "Storely Classic"
                "anton" -> "Storely Retro"
                "bikayiweb" -> "Storely Bubbly"
                else -> "Storely Special"
            }
            findViewById<CardView>(ResourceIds.themeColorCard).setCardBackgroundColor(ColorStateList.valueOf(color!!));
            (findViewById<View>(ResourceIds.themeColorLayout) as ConstraintLayout).setOnClickListener {
                openColorPicker()
            }
            themeOption.bind(
                    source = storeThemeLayout,
                    name = "Online store theme",
                    value = theme,
                    iconId = null,
                    withAction = true)
            storeThemeLayout.setOnClickListener {
                RouteNavigator.navigate(this, ActionType.CHANGE_THEME)
            }
            var storeLink = store.url()
            // Any link that does not contain "storely" is treated as a custom domain. Such links
            // are shown in full and cannot be edited here.
            val isCustomDomain = !storeLink.contains("storely")
            // Platform-hosted links are shown starting at the domain
            if (!isCustomDomain) storeLink = storeLink.substring(storeLink.indexOf("storely.example"))
            externalDomainOption.bind(
                    source = storeLinkLayout,
                    name = "Online store link",
                    value = storeLink,
                    iconId = null)
            // The click reads the isCustomDomain and storeLink values captured at bind time; each
            // setupOptions call replaces the listener with fresh values.
            storeLinkLayout.setOnClickListener {
                if (isCustomDomain) showToast("Custom domain is connected")
                else openStoreLinkEditor(storeLink)
            }
            customThemeOption.bind(
                    source = widgetLayout,
                    name = "Customize theme",
                    value = "Highlight products, catalogs, add multiple banners, customer reviews",
                    iconId = null,
                    withAction = false)
            widgetLayout.setOnClickListener {
                RouteNavigator.navigate(this, ActionType.THEME_SETTINGS)
            }
            findViewById<View>(ResourceIds.supportButton).setOnClickListener {
                IntentHelper.startSupport(this)
            }
        }
    }

    private fun setupToolbar(activity: AppCompatActivity) {
        val toolbarLayout: Toolbar = findViewById(R.id.toolbarLayout)
        showViews(toolbarLayout)
        setSupportActionBar(toolbarLayout)
        supportActionBar?.show()
        supportActionBar?.title = "Customize website"
        supportActionBar?.subtitle = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbarLayout.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Called by the bottom sheet on submit. Only "STORE_LINK" is handled and any other key does
     * nothing; the block is suspending, since it switches context with withContext.
     */
    override fun callBack(key: String, input: String, bottomSheet: BottomSheetDialogFragment, feedbackButton: ConstraintLayout, extraParams: HashMap<String, Any>) {
        val usernameRepo = UsernameRepo.getInstance()
        execute(metaViewModel, this, feedbackButton, "") {
            when (key) {
                "STORE_LINK" -> {
                    val error = feedbackButton.findViewById<TextView>(R.id.errorText)
                    // A valid name is at least 4 characters made only of lowercase letters, digits
                    // and underscores. For example, "my_shop" passes, while "Abc" fails on both
                    // the uppercase letter and the length. On failure the error is shown inside
                    // the sheet and the sheet stays open.
                    val pattern: Pattern = Pattern.compile("[a-z0-9_]+")
                    if (input.isEmpty() || pattern.matcher(input).matches() == false || input.length < 4) {
                        showViews(error)
                        error.setText(getString(R.string.store_username_description))
                        return@execute
                    }
                    // Registration runs on the IO dispatcher and yields a Boolean; false keeps the
                    // sheet open with an error message.
                    val status = withContext(Dispatchers.IO) {
                        val text = usernameRepo.registerUsername(store.meta, input)
                        return@withContext text
                    }
                    if (!status) {
                        showViews(error)
                        error.setText(getString(R.string.store_username_description_error))
                        return@execute
                    }
                    // On success the sheet is closed, a toast confirms the change and the rows are
                    // rebound.
                    dismissBottomSheetSafely(bottomSheet)
                    this@CustomizeWebsiteActivity.showToast(getString(R.string.username_update_message))
                    setupOptions()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because setupToolbar and setupOptions look up views in it.
        setContentView(R.layout.activity_customize_website)
        setupToolbar(this)
        setupOptions()
    }
}
