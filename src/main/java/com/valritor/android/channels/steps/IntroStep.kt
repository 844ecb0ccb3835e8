/*
 * Decides whether the intro can be skipped or must show promotional cards. If a setup-completed
 * value is stored, `render` posts ASK_PERMISSION straight away. Otherwise it waits for the first
 * filtered subscription list, builds a `PlanGate` from it and clears old cards. It then either
 * posts ASK_PERMISSION or calls `showServices` to add three cards. Every card key goes into
 * `cardKeys` so that `remove` deletes exactly those cards.
 */
package com.valritor.android.channels.steps

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.preference.Preference
import com.valritor.android.R
import com.valritor.android.assets.RemoteAssets.IllustrationAssets.instance as IllustrationAssets
import com.valritor.android.channels.Step
import com.valritor.android.common.preferences.CardPreferenceWithImage
import com.valritor.android.common.preferences.PreferenceKey
import com.valritor.android.common.preferences.PreferenceStore
import com.valritor.android.common.preferences.PreferenceSupportFragment
import com.valritor.android.common.ui.PlanGate
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.repo.SubscriptionRepository

class IntroStep(private val preferenceSupportClass: PreferenceSupportFragment,
                key: String,
                var eventObserver: MutableLiveData<StepEvent>,
                private var completed: Boolean = false) : Step<StepEvent> {
    /**
     * Holds the keys of the cards added by `showServices`; `remove` uses them to find the cards
     * and then empties the list.
     */
    private val cardKeys: ArrayList<String> = arrayListOf()

    private val subscriptionManagerLazy: Lazy<SubscriptionRepository> = lazy { SubscriptionRepository() }

    fun getSubscriptionManager(): SubscriptionRepository {
        return this.subscriptionManagerLazy.value
    }

    fun setCompleted(completed: Boolean) {
        this.completed = completed
    }

    fun isCompleted(): Boolean {
        return this.completed
    }

    /**
     * Adds one `CardPreferenceWithImage` per `ServiceItem`. If the fragment has no activity, the
     * `let` skips everything and no cards are added.
     */
    fun showServices(service: PlanGate) {
        preferenceSupportClass.preferenceScreen.let { preferenceScreen ->
            preferenceSupportClass.getActivity()?.let { activity ->
                val services = listOf(
                        ServiceItem(
                                activity.getString(R.string.bikayifb) + "\uD83D\uDCC8",
                                activity.getString(R.string.fb_shop_des),
                                IllustrationAssets.getValritorFacebook()
                        ),
                        ServiceItem(
                                activity.getString(R.string.manage_fb),
                                activity.getString(R.string.automatic_fb),
                                IllustrationAssets.getValritorFacebookDemo()
                        ),
                        ServiceItem(
                                activity.getString(R.string.increase_revenue),
                                activity.getString(R.string.increase_rev_fb),
                                IllustrationAssets.getGrowFbValritor()
                        )
                )
                // The index sets each card's key (`card_view_0` to `card_view_2`) and picks which
                // card gets the button.
                services.forEachIndexed { index, s ->

                    val serviceView = CardPreferenceWithImage(
                            preferenceScreen.context, s.title,
                            s.description, s.image)

                    serviceView.layoutResource = R.layout.preference_card_image
                    serviceView.key = "card_view_${index}"
                    // The recorded key must equal `serviceView.key`, or `remove` will not find
                    // this card.
                    cardKeys.add("card_view_${index}")

                    // Only the last card gets the call-to-action button
                    if (index == 2) {
                        serviceView.buttonText = activity.getString(R.string.get_started_fb)
                        // Clicks are observed for the activity's lifetime. The `PlanGate` passed
                        // in decides whether a click shows the unavailable message or opens the
                        // shop search.
                        serviceView.clickEvents.observe(activity, Observer {
                            if (!service.isAvailable()) {
                                showMessageWithCallback(activity, "This service is un-available for some time, Please check again after few days")
                            } else {
                                service.openFbShopSearch()
                            }
                        })
                        preferenceScreen.addPreference(serviceView)
                    } else {
                        preferenceScreen.addPreference(serviceView)
                    }

                }
            }
        }
    }

    override fun isRendered(): Boolean = isCompleted()

    override fun render(data: HashMap<String, Any>) {
        // `completed` is set before any asynchronous work, so a repeated `render` call cannot
        // register a second subscription observer.
        if (isCompleted()) return

        this.setCompleted(true)
        preferenceSupportClass.getActivity()?.let { activity ->

            // Set when the first subscription list has been handled
            var handled = false

            // Any non-null stored value counts as finished setup; only a missing value leads to
            // the subscription check.
            val isSetupCompleted = PreferenceStore(activity).getString(
                    PreferenceKey.FB_SETUP_COMPLETED.key
            ) != null

            if (isSetupCompleted) {
                // This skips the subscription check entirely. The fragment then proceeds or
                // navigates, depending on whether permission is held.
                this.eventObserver.postValue(StepEvent(StepAction.ASK_PERMISSION))
                return
            }

            // The observer stays registered while the activity is alive. The `handled` flag makes
            // only the first emitted list take effect.
            getSubscriptionManager().observeFiltered(activity as AppCompatActivity, true).observe(activity, Observer { subscriptions ->
                if (!handled) {
                    handled = true
                    val plan = PlanGate(activity as AppCompatActivity, this.getSubscriptionManager().toPlanTypes(subscriptions))
                    // This clears any cards already shown before the decision below. On the first
                    // pass `cardKeys` is empty, so nothing is removed.
                    this.remove()
                    // If the plan does not block the shop, the flow moves to the permission
                    // request. If it does, the three cards are shown, and the plan controls the
                    // last card's button.
                    if (!plan.isFbShopBlocked()) {
                        this.eventObserver.postValue(StepEvent(StepAction.ASK_PERMISSION))
                    } else {
                        this.showServices(plan)
                    }
                }
            })
        }
    }

    override fun remove() {
        // Keys with no matching preference are skipped, so calling `remove` twice is harmless.
        this.cardKeys.forEach {
            val preference = preferenceSupportClass.preferenceScreen.findPreference<Preference>(it)
            if (preference != null) {
                preferenceSupportClass.preferenceScreen.removePreference(preference)
            }
        }
        cardKeys.clear()
    }

}
