/*
 * Lets the user pick one of three language cards (English, Hindi, Gujarati) during onboarding,
 * then save that choice and move to the next step. Every card starts in the unselected style.
 * Tapping a card goes through onCardSelected, which restyles every other card back to unselected
 * and highlights the tapped one. It also reveals the welcome card and enables the Next button.
 * Pressing Next stores the chosen language code in preferences, applies it to the activity, and
 * asks the onboarding view model to advance past the language step.
 */
package com.valritor.android.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.valritor.android.R
import com.valritor.android.common.preferences.GlobalPreferenceStore
import com.valritor.android.common.preferences.PreferenceKeys
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.models.Config
import com.valritor.android.storemeta.StoreMetaViewModel
import com.google.android.material.card.MaterialCardView

class LanguageFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.onboarding_language_screen, container, false)
    }

    /**
     * Both view models are scoped to this fragment through viewModels(), so they live only as long
     * as this fragment instance.
     */
    private val onboardingViewModel: OnboardingViewModel2 by viewModels()
    private val languageViewModel: StoreMetaViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be an AppCompatActivity, otherwise this cast throws ClassCastException
        // before any card is wired.
        val activity = activity as AppCompatActivity

        val englishCard = view.findViewById<MaterialCardView>(R.id.englishCard)
        val englishText = view.findViewById<TextView>(R.id.englishText)
        val english = LanguageCard(englishCard, englishText, false)

        val hindiCard = view.findViewById<MaterialCardView>(R.id.hindiCard)
        val hindiText = view.findViewById<TextView>(R.id.hindiText)
        val hindi = LanguageCard(hindiCard, hindiText, false)

        val gujaratiCard = view.findViewById<MaterialCardView>(R.id.gujratiCard)
        val gujaratiText = view.findViewById<TextView>(R.id.gujratiText)
        val gujarati = LanguageCard(gujaratiCard, gujaratiText, false)

        // One shared list is passed to every click handler, so any card's handler can reset all
        // the others.
        val allCards = listOf(
            english, hindi, gujarati
        )

        allCards.forEach { card ->
            styleUnselectedCard(activity, card.card, card.textView)
        }

        // Each listener captures its own LanguageCard plus the shared list, which is what lets
        // onCardSelected tell the tapped card apart from the rest.
        view.findViewById<MaterialCardView>(R.id.englishCard)
            .setOnClickListener { onCardSelected(english, activity, allCards) }

        view.findViewById<MaterialCardView>(R.id.hindiCard)
            .setOnClickListener { onCardSelected(hindi, activity, allCards) }

        view.findViewById<MaterialCardView>(R.id.gujratiCard)
            .setOnClickListener { onCardSelected(gujarati, activity, allCards) }
    }

    private fun styleUnselectedCard(
        activity: AppCompatActivity,
        cardView: MaterialCardView,
        textView: TextView
    ) {
        // The white background, regular weight and black text together form the idle look that
        // deselection restores.
        cardView.setBackgroundResource(R.drawable.curved_background_white_4px)
        textView.typeface = ResourcesCompat.getFont(activity, R.font.inter_regular)
        textView.setTextColor(ContextCompat.getColor(activity, R.color.black))
    }

    private fun styleSelectedCard(
        activity: AppCompatActivity,
        cardView: MaterialCardView,
        textView: TextView
    ) {
        // A purple border, semi-bold weight and brand-colour text mark the single active choice.
        cardView.setBackgroundResource(R.drawable.curved_bordered_purple_background_fadedpurple_4px)
        textView.typeface = ResourcesCompat.getFont(activity, R.font.inter_semi_bold)
        textView.setTextColor(ContextCompat.getColor(activity, R.color.uiBrand))
    }

    private fun onCardSelected(
        card: LanguageCard,
        activity: AppCompatActivity,
        cards: List<LanguageCard>
    ) {
        // The flag is read before it is cleared, and the restyling below runs only when this saved
        // value was false.
        val currentSelectedState = card.isSelected

        // Clear the selected card flag
        card.isSelected = false

        if (!currentSelectedState) {
            // Deselect all other cards and revert their styles using helper method
            deselectOtherCards(activity, cards, card)

            // Apply the selected style
            styleSelectedCard(activity, card.card, card.textView)

            // Enable the button
            val buttonEnglish = view?.findViewById<CardView>(R.id.welcomeCard)
            // The !! makes a detached view or a missing welcomeCard throw NullPointerException
            // here.
            ViewUtils.updateVisibility(buttonEnglish!!)
            val button = requireView().findViewById<Button>(R.id.btnNext)
            button.isEnabled = true
            requireView().findViewById<Button>(R.id.btnNext).setTextColor(ContextCompat.getColor(activity, R.color.white))

            // Each new selection replaces this listener, so Next always saves the card tapped most
            // recently, not the first one.
            requireView().findViewById<Button>(R.id.btnNext).setOnClickListener {
                saveSelectedLanguage(card)
                onboardingViewModel.goToNextStep(this, activity, Config.OnboardingStepKey.LANGUAGE.name)
            }

        }
    }

    private fun saveSelectedLanguage(card: LanguageCard) {
        val activity = activity as AppCompatActivity
        var selectedLanguage = ""
        // The card is matched by comparing the stored view reference with views looked up again.
        // For example, tapping the Gujarati card gives "gu", and anything that matches neither
        // Hindi nor Gujarati falls back to "en".
        when (card.card) {
            view?.findViewById<MaterialCardView>(R.id.hindiCard) -> {
                selectedLanguage = "hi"
            }
            view?.findViewById<MaterialCardView>(R.id.gujratiCard) -> {
                selectedLanguage = "gu"
            }
            else -> {
                selectedLanguage = "en"
            }
        }

        // The preference is written before applyLanguage, so the stored value and the applied
        // language agree.
        GlobalPreferenceStore(activity).putString(PreferenceKeys.instance.languagePreference, selectedLanguage)
        ViewUtils.applyLanguage(activity, selectedLanguage)
    }

    private fun deselectOtherCards(
        activity: AppCompatActivity,
        cards: List<LanguageCard>,
        card: LanguageCard
    ) {
        // Filtering compares view references, so only the tapped card is left out of the reset.
        cards.filter { it.card != card.card }.forEach {
            // First, revert the style using helper method
            styleUnselectedCard(activity, it.card, it.textView)

            // Then, clear the selected flag
            it.isSelected = false
        }
    }

    /**
     * Nothing is released here beyond what the base class already does.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
