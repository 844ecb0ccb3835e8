/*
 * Draws a list of values as chips in a ChipGroup and lets the user edit or remove them through
 * dialogs. The chip layout, its text and the edit dialog all depend on preferenceType, and
 * delivery and checkout chips also save their answers through MetaViewModel. Every lateinit field
 * must be set before the preference is bound. items and selectedValues are changed in place by the
 * handlers, so their owners see edits and removals. A removal passes the removed value to
 * selectionEvents, and an edit passes an index to positionEvents.
 */
package com.valritor.android.common.preferences

import android.content.Context
import android.content.res.ColorStateList
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.x_2
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.valritor.android.R
import com.valritor.android.analytics2.MetaViewModel
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.common.Analytics
import com.valritor.android.enquiries.user.UserInfoViewModel
import com.valritor.android.models.user.UserInfo
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import s.e.a.e.b0.k

class ChipPreference<T>(context: Context): Preference(context) {

    lateinit var selectionEvents: x_2<T>

    lateinit var positionEvents: x_2<Int>

    lateinit var preferenceType: PreferenceFlag

    var repository: MetaViewModel? = null
    lateinit var viewModel: Lazy<UserInfoViewModel>

    /**
     * When false, chips get no click listener, but the close icon can still remove them.
     */
    var editable = false

    lateinit var activity: AppCompatActivity

    /**
     * Values shown as chips, one per element and in order. For isDeliveryPreference the elements
     * must be UserInfo.DeliveryCheckoutQuestionAnswer, and for isColor their string form must
     * parse as an Int.
     */
    lateinit var items: MutableList<T>

    /**
     * Only ever shrunk here: removing a chip also removes its value from this list.
     */
    lateinit var selectedValues: MutableList<T>

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        val view = holder?.itemView ?: return
        val group = view.findViewById<ChipGroup>(R.id.preferenceChipGroup)
        // Looked up from the activity on every bind, so saves go to the activity-scoped
        // MetaViewModel.
        repository = ViewModelProviders.of(activity).get(MetaViewModel::class.java)
        // Cleared first because binding can run again for the same view, which would otherwise add
        // every chip twice.
        group.removeAllViews()
        var questionTitle = ""
        var question = ""
        if (preferenceType == PreferenceFlag.isDeliveryPreference || preferenceType == PreferenceFlag.isCheckoutPreference) {
            // Without user info, the bind ends here and the group stays empty. The question texts
            // stay empty strings when checkoutInfo has none.
            val userinfo1 = viewModel.value.getUserInfo() ?: return
            val checkoutInfo = userinfo1.checkoutInfo
            if (!checkoutInfo.deliveryQuestion.isNullOrEmpty()) questionTitle = checkoutInfo.deliveryQuestion ?: ""
            if (!checkoutInfo.question.isNullOrEmpty()) question = checkoutInfo.question ?: ""
        }
        items.forEachIndexed { index, item ->
            val chip: Chip
            when (preferenceType) {
                PreferenceFlag.isColor -> {
                    chip = activity
                        .layoutInflater
                        .inflate(R.layout.color_chip_layout, null, false) as Chip
                    // The item's text is parsed as an Int color, so a non-numeric item throws
                    // NumberFormatException during binding.
                    chip.chipBackgroundColor = ColorStateList.valueOf("$item".toInt())
                }
                PreferenceFlag.isSubcategory, PreferenceFlag.isCustomVariant -> {
                    chip = activity
                        .layoutInflater
                        .inflate(R.layout.color_chip_layout, null, false) as Chip
                    chip.text = "$item"
                }
                else -> {
                    chip = activity
                        .layoutInflater
                        .inflate(R.layout.action_chip_layout, null, false) as Chip
                    chip.setTextColor(ContextCompat.getColor(activity, R.color.black))
                    // A delivery item with answer "Zone A" and amount 40.0 shows "Zone A - 40.0",
                    // the form the click handler later splits.
                    chip.text = if (preferenceType == PreferenceFlag.isDeliveryPreference) {
                        val pair = item as UserInfo.DeliveryCheckoutQuestionAnswer
                        "${pair.answer} - ${pair.amount}"
                    } else
                        "$item"
                    chip.shapeAppearanceModel = k().w(50f)
                }
            }
            chip.isClickable = true

            if (editable)
                chip.setOnClickListener {
                    // This is the chip's text before any edit; the index lookups below match it
                    // against items.
                    val item1 = chip.text.toString()
                    b0.a.a.c(Analytics.logTag()).f("preferenceType: $preferenceType")
                    if (preferenceType == PreferenceFlag.isDeliveryPreference) {
                        val items1 = items as MutableList<UserInfo.DeliveryCheckoutQuestionAnswer>
                        // Delivery chip text has the form "<answer> - <amount>"
                        val texts = chip.text.subSequence(0, chip.text.indexOf("-") - 1).toString()
                        val textc =
                            chip.text.subSequence(chip.text.indexOf("-") + 2, chip.text.length).toString()
                        DialogUtils.showTwoInputDialog(activity, "Enter location and rate", texts, textc) { text, cost ->
                            (item as UserInfo.DeliveryCheckoutQuestionAnswer).answer = text
                            // A cost that doesn't parse as a Double throws here. Otherwise the
                            // item is edited in place and the whole list is saved under
                            // questionTitle.
                            (item as UserInfo.DeliveryCheckoutQuestionAnswer).amount = cost.toDouble()
                            repository?.saveDeliveryAnswers(activity, questionTitle, items1)
                            val position = items.indexOf(item)
                            positionEvents.m(position)
                            chip.text = "$text - $cost"
                        }
                    } else if (preferenceType == PreferenceFlag.isSubcategory) {
                        DialogUtils.showInputDialog(activity, "Please enter subcategory", chip.text.toString()) {
                            val position = items.indexOf(item1 as T)
                            positionEvents.m(position)
                            chip.text = it
                            // items gets the new name in place, so the close handler's lookup by
                            // chip text still finds the entry.
                            if (position < items.size) {
                                items[position] = (it as T)
                            }
                        }
                    } else if (preferenceType == PreferenceFlag.isCheckoutPreference) {
                        // A fresh list is made on each click and filled with every answer, the
                        // edited one included, before saving under question.
                        val answer = ArrayList<String>()
                        b0.a.a.c(Analytics.logTag()).f("ques-title: $question")
                        DialogUtils.showInputDialog(activity, activity.getString(R.string.enter_ans), chip.text.toString(), subHeading = activity.getString(R.string.ans_des)) {
                            val position = items.indexOf(item1 as T)
                            if (position >= 0) {
                                items[position] = (it as T)
                            }
                            answer.addAll(items as MutableList<String>)
                            repository?.saveCheckoutAnswers(activity, question, answer)
                            positionEvents.m(position)
                            chip.text = it
                        }
                    }
                }
            // Set whatever editable is, and each removal asks for confirmation first.
            chip.setOnCloseIconClickListener {
                if (preferenceType == PreferenceFlag.isSubcategory) {
                    DialogUtils.showConfirmationDialog(activity, "Do you want to remove this Subcategory?") {
                        val value = chip.text.toString()
                        // selectedValues is matched by the value the chip was built from and items
                        // by the chip's current text, since an edit may have replaced the entry in
                        // items with new text.
                        selectedValues.remove(item)
                        items.remove(value as T)
                        group.removeView(chip)
                        selectionEvents.m((value as T))
                    }
                } else {
                    DialogUtils.showConfirmationDialog(activity, activity.getString(R.string.question_remove)) {
                        selectedValues.remove(item)
                        items.remove(if (preferenceType == PreferenceFlag.isCheckoutPreference) chip.text.toString() as T else item)
                        when (preferenceType) {
                            PreferenceFlag.isColor -> Unit
                            PreferenceFlag.isCheckoutPreference -> Unit
                            PreferenceFlag.isDeliveryPreference -> Unit
                            else -> Unit
                        }
                        // Delivery and checkout lists are saved again without the removed entry;
                        // other types change only the in-memory lists.
                        when (preferenceType) {
                            PreferenceFlag.isDeliveryPreference -> {
                                repository?.saveDeliveryAnswers(activity, questionTitle, items as MutableList<UserInfo.DeliveryCheckoutQuestionAnswer>)
                            }
                            PreferenceFlag.isCheckoutPreference -> {
                                repository?.saveCheckoutAnswers(activity, question, items as MutableList<String>)
                            }
                            else -> Unit
                        }
                        group.removeView(chip)
                        selectionEvents.m((item))
                    }
                }
            }
            // Chips are added in items order, so chip positions match list indices.
            group.addView(chip)
        }
        super.onBindViewHolder(holder)
    }
}
