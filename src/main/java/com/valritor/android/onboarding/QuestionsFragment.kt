/*
 * Runs the onboarding questionnaire one step at a time inside a host activity, taking the step
 * list from an activity-scoped OnboardingViewModel and resuming at a step index saved in
 * PreferenceStore. Each step's answers are shown through AnswerAdapter, which writes the user's
 * choices into currentQuestion. The Next button checks that something is chosen and submits it
 * through StoreActions. It then saves the answer, moves the host's progress bar and either shows
 * the next step or, after the last one, marks onboarding done and starts
 * StoreCreatedAnimationActivity.
 */
package com.valritor.android.onboarding

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsEvent
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.assets.FbSettingItem
import com.valritor.android.binding.StoreTypeBinding
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.preferences.PreferenceKey
import com.valritor.android.common.preferences.PreferenceStore
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.loadItemPhotoEntry
import com.valritor.android.common.ui.showToast
import com.valritor.android.common.ui.showViews
import com.valritor.android.models.Config.OnboardingSteps.OnboardingStep
import com.valritor.android.store.StoreActions
import com.valritor.android.viewmodel.ActivityResolver
import com.valritor.android.viewmodel.MetaViewModel
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QuestionsFragment : Fragment() {
    private var _binding: StoreTypeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: StoreTypeBinding get() = _binding!!

    /**
     * Holds the selections for the step on screen; only this fragment replaces it, while
     * AnswerAdapter changes its contents.
     */
    var currentQuestion = OnboardingQuestion()
        private set
    private val analytics by lazy { AnalyticsTracker.get() }
    private val preferences by lazy { StoreLimits.get() }

    private fun showStep(
        activity: AppCompatActivity,
        currentStep: OnboardingStep,
        onboardingStepsList: List<OnboardingStep>,
    ) {
        // A fresh holder per step, so choices from the previous step never carry into the new one.
        currentQuestion = OnboardingQuestion(currentStep.question)
        binding.apply {
            storeTypeHeader.text = currentStep.question
            description.text = currentStep.description
            val answersAdapter = AnswerAdapter(activity, currentStep)
            // A new adapter per step also resets selectedItem to -1.
            storeTypeRecyclerView.adapter = answersAdapter
            storeTypeRecyclerView.layoutManager = LinearLayoutManager(activity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = StoreTypeBinding.inflate(inflater, container, false).let { inflate ->
        _binding = inflate
        inflate.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a resolvable activity nothing is set up, and the button keeps no listener.
        val activity = ActivityResolver.resolve(view.context) ?: return
        // Scoped to the activity, so the step list is shared with the host rather than owned by
        // this fragment.
        val onboardingViewModel = ViewModelProvider(activity)[OnboardingViewModel::class.java]
        val stepList = onboardingViewModel.getSteps()
        val onboardingPreferences = PreferenceStore(activity)
        // The progress bar lives in the host activity's layout, not in this fragment's binding.
        val onboardingProgress = activity.findViewById<LinearProgressIndicator>(R.id.onboardingProgress)
            binding.apply {
                var lastStep = onboardingPreferences.getInt(PreferenceKey.onboarding.stepKey())
                // A stored -1 is treated as starting from the first step.
                if (lastStep == -1) lastStep = 0
                var remainingSteps = stepList.size - lastStep
                // Integer division, e.g. 5 steps with 2 done gives remainingSteps 3 and adds 20 /
                // 3 = 6.
                if (lastStep > 0 && remainingSteps > 0) onboardingProgress.progress += (20 / remainingSteps)
                // Guards against an empty list or a saved index at or past its end.
                if (stepList.isNotEmpty() && lastStep < stepList.size) {
                    showStep(activity, stepList[lastStep], stepList)
                }
                val viewModel = ViewModelProvider(activity)[MetaViewModel::class.java]
                bottomCard.primaryButton.apply {
                    text = activity.getString(R.string.next)
                    val preferences = PreferenceStore(activity)
                    setOnClickListener {
                        if (currentQuestion.isEmpty()) {
                            showToast(activity, getString(R.string.select_one_option))
                            return@setOnClickListener
                        }
                        // Counted down before submitting; afterwards it is the number of steps
                        // left after the one just answered.
                        remainingSteps -= 1
                        // Once the last step has been handled, further taps stop here.
                        if (remainingSteps < 0) return@setOnClickListener
                        val binder = (bottomCard.root)
                        // The block suspends, so UI work inside it is wrapped in
                        // withContext(Dispatchers.Main).
                        StoreActions.submit(viewModel, activity, binder, "") {
                            analytics.trackEvent(
                                AnalyticsEvent.registration_step_submit,
                                mapOf("channel" to "question_answered",
                                "answers" to currentQuestion.fetchAnswer()),
                                activity,
                            )
                            // Index of the step just answered, e.g. 5 steps with remainingSteps
                            // now 4 gives 5 - 4 - 1 = 0.
                            val stepProgress = stepList.size - remainingSteps - 1
                            viewModel.saveOnboardingQuestion(activity, currentQuestion, stepProgress)
                            withContext(Dispatchers.Main) {
                                if (remainingSteps != 0) {
                                    onboardingProgress.progress += (20 / remainingSteps)
                                    // Saved before the next step is shown, so reopening the screen
                                    // resumes there; with 5 steps and 4 left this stores and shows
                                    // index 1.
                                    onboardingPreferences.setInt(PreferenceKey.onboarding.stepKey(), stepList.size - remainingSteps)
                                    showStep(activity, stepList[stepList.size - remainingSteps], stepList)
                                } else {
                                    // Reached only after the final step, where the bar is set to
                                    // its end instead of incremented.
                                    onboardingProgress.progress = 100
                                    preferences.setBoolean(PreferenceKey.onboarding.doneKey(), true)
                                    ActivityLauncher.launch(activity, StoreCreatedAnimationActivity::class.java)
                                }
                            }
                        }
                    }
                }
            }
        }

    inner class AnswerAdapter(
            private val context: AppCompatActivity,
            private val step: OnboardingStep
        ) : RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder>() {

        /**
         * Position of the chosen answer in single-select mode; -1 means none is chosen yet.
         */
        var selectedItem = -1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.store_type_item, parent, false)
            return AnswerViewHolder(view)
        }

        override fun getItemCount(): Int {
            return step.answers.size
        }

        override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
            val view = holder.itemView
            val icon = view.findViewById<SimpleDraweeView>(R.id.typeImage)
            val mainText = view.findViewById<TextView>(R.id.typeName)
            val secondaryText = view.findViewById<TextView>(R.id.typeDescription)
            val radioButton = view.findViewById<RadioButton>(R.id.typeRadioButton)
            val checkBox = view.findViewById<CheckBox>(R.id.typeCheckBox)

            val answer = step.answers[position]

            // Only the answer type "checkbox" enables multiple selection; any other value uses
            // radio buttons.
            val multipleSelect = step.answerType == "checkbox"

            // An answer without a name shows its description as the name instead
            if (answer.name.isEmpty()) {
                // Changes the shared answer object, so later rebinds see a filled name and skip
                // this swap.
                answer.name = answer.description ?: ""
                answer.description = ""
            }
            if (answer.name.isNotEmpty() && answer.description.isNullOrEmpty()) {
                // Name-only answers get the secondary body style. Others get the appearance
                // captured in the holder, because a recycled row may still carry the style from an
                // earlier answer.
                mainText.setTextAppearance(context, R.style.BodySecondary)
            } else {
                mainText.setTextColor(holder.defaultColors)
                mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultSize)
                mainText.typeface = holder.defaultTypeface
                mainText.letterSpacing = holder.defaultLetterSpacing
            }

            if (answer.photo.isEmpty()) {
                hideViews(icon)
            } else {
                showViews(icon)
            }
            if (answer.description.isNullOrEmpty()) hideViews(secondaryText) else showViews(secondaryText)

            loadItemPhotoEntry(icon, FbSettingItem("", answer.photo), 400, 400)
            mainText.text = answer.name
            secondaryText.text = answer.description

            if (multipleSelect) {
                showViews(checkBox)
                hideViews(radioButton)
                // The row's click handler is the only way to toggle, which keeps the box and
                // currentQuestion.answers in step.
                checkBox.isClickable = false
                // Checked state comes from the stored answers, so recycled rows show the right
                // state.
                checkBox.isChecked = currentQuestion.answers.contains(answer.name)
            } else {
                // Set before isChecked below, so when that assignment fires the listener on the
                // selected row, the position check makes it a no-op rather than another refresh.
                radioButton.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked && selectedItem != position ) {
                        selectedItem = position
                        currentQuestion.answer = answer.name
                        notifyDataSetChanged()
                    }
                }
                radioButton.isChecked = position == selectedItem
            }

            view.setOnClickListener {
                if (multipleSelect) {
                    checkBox.isChecked = !checkBox.isChecked
                    if (currentQuestion.answers.contains(answer.name)) {
                        currentQuestion.answers.remove(answer.name)
                    } else {
                        currentQuestion.answers.add(answer.name)
                    }
                    notifyDataSetChanged()
                } else {
                    // The refresh below rebinds every row, and each radio button then takes its
                    // state from selectedItem.
                    selectedItem = position
                    currentQuestion.answer = answer.name
                }
                notifyDataSetChanged()
            }
        }

        inner class AnswerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Read when the holder is created, before any bind changes the name view's style.
             */
            private val nameView = view.findViewById<TextView>(R.id.typeName)
            /**
             * These values let onBindViewHolder restore the original look after setTextAppearance
             * was applied.
             */
            val defaultColors = nameView.textColors
            val defaultSize = nameView.textSize
            val defaultTypeface = nameView.typeface
            val defaultLetterSpacing = nameView.letterSpacing
        }
    }
}
