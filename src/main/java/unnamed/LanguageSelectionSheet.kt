/*
 * A bottom sheet lets the user pick a language, a currency or a country code, chosen by the "mode"
 * string in the fragment arguments. onViewCreated reads the current meta from MetaRepo, builds
 * label-to-value pairs for the mode, hands them with the current value to LanguageAdapter, and
 * then wires the submit button. On submit, the adapter's selectedValue goes to MetaViewModel for
 * currency or language. For country code it is posted to the optional callback and the sheet
 * closes. Currency also posts to the callback.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.assets.RestrictedStoreRegistry
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.repo.MetaRepo
import com.valritor.android.viewmodel.ActivityResolver
import com.valritor.android.viewmodel.MetaViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class LanguageSelectionSheet(val callback : MutableLiveData<String>? = null) : BottomSheetDialogFragment(
) {
    /**
     * Left empty, every when below falls to its else branch, so the sheet shows languages.
     */
    var mode = ""
    /**
     * Pairs of display label to the value handed on at submit; the list is mutable so that some
     * stores can append extra entries.
     */
    val languages = mutableListOf(
        "English" to "E",
        "हिंदी" to "H",
        "ગુજરાતી" to "GU",
        "தமிழ்" to "TA",
        "తెలుగు" to "TE",
        "বাংলা" to "BN",
        "ಕನ್ನಡ" to "KN"
    )
    lateinit  var adapter: LanguageAdapter
    private val analytics by lazy { AnalyticsTracker.getInstance() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.v2_language_selection, container, false);
    }

    private val sessionManager = MetaRepo.getInstance()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiExtensions.setCurvedBackground(this, view)
        view.findViewById<ImageView>(R.id.cross).setOnClickListener {this.dismiss()}
        // A missing "mode" argument becomes "", which again means language selection.
        this.mode = this.arguments?.getString("mode").orEmpty()
        sessionManager.getCurrentMeta().let { meta ->
            if (meta == null)
                // This returns from onViewCreated itself, so with no meta the list stays empty and
                // setupSubmitButton never runs; the click handler that reads the lateinit adapter
                // is never attached.
                return
            // Some stores are offered additional languages
            val restrictedLanguageStoreIds =
                RestrictedStoreRegistry.restrictedIds()
            // Matching stores get four more entries after the seven defaults, so the list grows to
            // eleven.
            if (restrictedLanguageStoreIds.contains(meta?.id)) {
                this.languages.addAll(
                    listOf(
                        "മലയാളം" to "ML",
                        "मराठी" to "MR",
                        "español" to "S",
                        "Français" to "FR"
                    )
                )
            }
            // A null resolver result stops setup the same way as missing meta.
            val context = ActivityResolver.resolve(view.context) ?: return
            val recycler = view.findViewById<RecyclerView>(R.id.storesRecylcerView)
            val heading = view.findViewById<TextView>(R.id.title)
            heading.text = when(mode) {
                "CURRENCY_SELECTION" -> "Select your currency"
                "COUNTRY_CODE_SELECTION" -> "Select your country code"
                else -> "Select a language?"
            }
            // Country code starts with "" so that nothing is preselected and the empty check at
            // submit forces a choice.
            val selectedValue = when(mode) {
                "CURRENCY_SELECTION" -> meta.currency
                "COUNTRY_CODE_SELECTION" -> ""
                else->meta.language
            }
            val currency = context.resources.getStringArray(R.array.currency_entries).toList()
            // Each currency entry serves as both its label and its value.
            val currencyLabels = currency.map {currency -> currency to currency}

            val countries = context.resources.getStringArray(R.array.country_name).toList()
            val codes = context.resources.getStringArray(R.array.country_code).toList()
            // Names and codes are paired by index, e.g. country_name[3] with country_code[3], so
            // country_code needs at least as many entries as country_name.
            val countryList = countries.mapIndexed { index, it -> it to codes[index] }
            val data = when(mode) {
                "CURRENCY_SELECTION" -> currencyLabels
                "COUNTRY_CODE_SELECTION" -> countryList
                else -> languages
            }
            adapter = LanguageAdapter(context, data, selectedValue, mode)
            recycler.adapter = adapter
            recycler.layoutManager = LinearLayoutManager(this.context)
            // Must run after adapter is assigned, since the click handler reads
            // adapter.selectedValue.
            setupSubmitButton()
        }
    }

    fun setupSubmitButton() {
        val rootView = view ?: return
        // Scoped to this fragment, so the ViewModel lives as long as the sheet.
        val viewModel = ViewModelProvider(this)[MetaViewModel::class.java]
        val buttonCard = rootView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.buttonCard)
        val primaryButton = rootView.findViewById<Button>(R.id.primaryButton)
        primaryButton.text = "Select"
        primaryButton.setOnClickListener {
            when(mode) {
                "CURRENCY_SELECTION" -> {
                    viewModel.updateCurrency(activity as AppCompatActivity, buttonCard, adapter.selectedValue, this)
                    // The callback gets the value right after the update call returns, without
                    // waiting for any result from it.
                    callback?.setValue(adapter.selectedValue)
                }
                "COUNTRY_CODE_SELECTION" -> {
                    // An empty value means no row was picked: show a message and leave the sheet
                    // open.
                    if(adapter.selectedValue.isEmpty()) {
                        showMessageWithCallback(activity as AppCompatActivity, "Please select your country code")
                        return@setOnClickListener
                    }
                    callback?.setValue(adapter.selectedValue)
                    this@LanguageSelectionSheet.dismiss()
                }
                else -> {
                    // No callback is posted here; the fragment itself is passed to the ViewModel
                    // along with the value.
                    viewModel.updateLanguage(activity as AppCompatActivity, buttonCard, adapter.selectedValue, this)
                }
            }
        }
    }
}
