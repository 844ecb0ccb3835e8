/*
 * Builds a preference screen that lists a store's payment links. Once a store exists,
 * onCreatePreferences loads an empty preference XML, adds an intro card that opens
 * ManualOrderActivity in "addLink" mode, and observes the view model's list of links. A non-empty
 * list clears the whole screen and rebuilds it with one header category per distinct link id. Each
 * category holds an optional paid-by count row, a share row and a delete row. paymentLinkIds
 * removes duplicates and cardKeys records the intro card's keys. observePaymentLinks assigns
 * activity, and the card click and row actions read it afterward.
 */
package com.valritor.android.paymentlink

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import com.valritor.android.PaymentLink
import com.valritor.android.PaymentLinksViewModel
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsKey
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.assets.RemoteAssets
import com.valritor.android.assets.startSharing
import com.valritor.android.channels.steps.ChannelStep
import com.valritor.android.common.ActivityNavigator as ActivityLauncher
import com.valritor.android.common.ShareTextHelper
import com.valritor.android.common.preferences.CardPreferenceWithImage
import com.valritor.android.common.preferences.PreferenceIconHeader
import com.valritor.android.common.preferences.addClickablePreference
import com.valritor.android.common.ui.showConfirmationDialog
import com.valritor.android.repo.StoreRepo

class PaymentLinkSettingsFragment : PreferenceFragmentCompat() {

    /**
     * Assigned only in observePaymentLinks after a store is found; without a store it stays unset
     * and no card or row that uses it is created.
     */
    lateinit var activity: AppCompatActivity
    /**
     * Becomes true the first time a non-empty list arrives and never goes back to false.
     */
    private var hasLoaded = false
    private val cardKeys = mutableListOf<String>()
    var paymentLinkViewModel: PaymentLinksViewModel? = null
    /**
     * Ids shown since the last clear; they prevent a second category for the same link.
     */
    var paymentLinkIds: MutableList<String> = mutableListOf()

    val storeRepository by lazy { StoreRepo.getInstance() }
    val analytics by lazy { AnalyticsTracker.getInstance() }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_empty, rootKey)
        observePaymentLinks()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Removes only the cards whose keys were recorded; a key with no matching preference is
     * skipped.
     */
    fun removeCardPreferences() {
        cardKeys.forEach {key ->
            preferenceScreen.findPreference<Preference>(key)?.let {
                preferenceScreen.removePreference(it)
            }
        }
    }

    fun addCardPreferences() {
        val steps = listOf(
            ChannelStep(
                getString(R.string.payment_links),
                getString(R.string.payment_link_des),
                RemoteAssets.PaymentLinkIntroAsset.instance.paymentLinkIntro
            ),
        )
        // The single step gets key "card_view_0", and only index 0 receives a button label and a
        // click handler.
        steps.forEachIndexed { i, step ->
            val card = CardPreferenceWithImage(
                preferenceScreen.context,
                step.title,
                step.description,
                step.icon,
                backgroundResId = R.color.app_color
            )
            card.layoutResource = R.layout.preference_card_image
            card.key = "card_view_$i"
            cardKeys.add("card_view_$i")
            if (i == 0) {
                card.buttonText = getString(R.string.try_pay_links)
                // Observed with the activity as lifecycle owner; each click event launches
                // ManualOrderActivity with the extra mode set to "addLink".
                card.clickEvents.observe(activity, Observer {
                    ActivityLauncher.navigate(
                        activity,
                        ManualOrderActivity::class.java,
                        false
                    ) {
                        it.putExtra("mode", "addLink")
                    }
                })
                preferenceScreen.addPreference(card)
            } else {
                preferenceScreen.addPreference(card)
            }
        }

    }

    private fun observePaymentLinks() {
        // Without a store the method returns at once, so no view model, intro card or observer is
        // set up.
        val store = storeRepository.getStore() ?: return
        activity = getActivity() as AppCompatActivity
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes.
        paymentLinkViewModel = ViewModelProviders.of(this).get(PaymentLinksViewModel::class.java)
        addCardPreferences()
        paymentLinkViewModel?.getPaymentLinks()?.observe(this, object : Observer<List<PaymentLink>> {
            override fun onChanged(paymentLinks: List<PaymentLink>?) {
                paymentLinks?.let {
                    // An empty list leaves the intro card and any rows in place; a non-empty one
                    // clears everything, including the card, and resets the id list so the screen
                    // rebuilds from scratch.
                    if (paymentLinks.isNotEmpty()) {
                        removeCardPreferences()
                        preferenceScreen.removeAll()
                        paymentLinkIds.clear()
                    }
                    // The count is reported on every emission, including 0.
                    analytics.trackProperty(AnalyticsKey.no_of_payment_links, paymentLinks.size)

                    paymentLinks.forEachIndexed { index, paymentLink ->
                        val id = paymentLink.paymentLinkId
                        // A repeated id within one emission is skipped after its first occurrence;
                        // ids must be non-null because the !! below throws otherwise.
                        if (paymentLinkIds.indexOf(id) == -1) {
                            paymentLinkIds.add(id!!)
                            val headerTitle =
                                "Link for ${paymentLink.order?.total} ${store.meta.currency}, ${paymentLink.order?.items?.size} products"
                            val preferenceCategory = PreferenceIconHeader(
                                preferenceScreen.context, headerTitle
                            ) {}
                            preferenceCategory.navigateCallback = {
                                onHeaderClicked(preferenceCategory)
                                onLinkSelected(paymentLink)
                                ActivityLauncher.navigate(
                                    activity,
                                    ManualOrderActivity::class.java,
                                    false
                                ) { i ->
                                    i.putExtra("mode", "editLink")
                                    // index is the link's position in the emitted list, counting
                                    // any skipped duplicates, so it matches the view model's list
                                    // rather than the displayed headers.
                                    i.putExtra("position", index)
                                }
                            }

                            preferenceCategory.layoutResource =
                                R.layout.category_header_right_icon
                            preferenceScreen.addPreference(preferenceCategory)
                            // The category must be on the screen before rows are added to it.
                            addLinkPreferences(preferenceCategory, paymentLink)
                        }
                    }
                    if (paymentLinks.isNotEmpty()) {
                        // Only a non-empty list counts as loaded, so an initial empty emission
                        // leaves hasLoaded false.
                        markLoaded()
                    }
                }
            }
        })
    }

    fun onHeaderClicked(preferenceCategory: PreferenceCategory) {}

    fun onLinkSelected(paymentLink: PaymentLink) {}


    /**
     * Repeated calls have no effect after the first.
     */
    fun markLoaded() {
        if (hasLoaded) return
        hasLoaded = true
    }

    fun addLinkPreferences(preferenceCategory: PreferenceCategory, paymentLink: PaymentLink) {
        // The store is read again here; if it is gone, the category gets no rows.
        val store = storeRepository.getStore() ?: return

        // The paid-by row appears only when at least one payer exists; 3 payers give "Paid by : 3
        // customers".
        if (paymentLink.paidBy.isNotEmpty()) {
            val paidBy = "Paid by : ${paymentLink.paidBy.size} customers"
            preferenceCategory.addClickablePreference(
                paidBy
            )
        }

        val shareLink = getString(R.string.share_link)
        preferenceCategory.addClickablePreference(
            shareLink,
            getString(R.string.pay_link_description),
            true
        ) {
            // The share message is built at click time from this link and the store meta read when
            // the rows were added.
            val message = ShareTextHelper.INSTANCE.buildPaymentLinkMessage(paymentLink, store.meta)
            activity.startSharing(message = message)
        }
        val delete = getString(R.string.delete)
        preferenceCategory.addClickablePreference(
            delete,
            "Delete payment link",
            true
        ) {
            val title = getString(R.string.delete) + "?"
            // Deletion runs only after the user confirms; the category leaves the screen when the
            // LiveData returned by the delete call emits.
            showConfirmationDialog(activity, title) {
                val deleteObserver = object : Observer<Unit> {
                    override fun onChanged(t: Unit?) {
                        preferenceScreen.removePreference(preferenceCategory)
                    }
                }
                paymentLinkViewModel?.deletePaymentLink(activity, paymentLink)
                    ?.observe(activity, deleteObserver)
            }
            // The delete event is tracked when the row is clicked, before the dialog is answered,
            // so a cancelled deletion is counted as well.
            analytics.trackServiceOperation(activity, "use", "paymentlink", "delete", "")
        }
    }
}
