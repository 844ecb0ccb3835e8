package com.valritor.android.settings.delivery

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.models.user.UserInfo
import com.valritor.android.store.StoreActions
import java.util.concurrent.atomic.AtomicReference

class DeliveryQuestionsBinder {
    inner class SubmitClickListener(private val layout: ConstraintLayout) : View.OnClickListener {

        override fun onClick(v: View?) {
            val wereQuestionsAdded = !questionInputHelper.isEmpty() && hasNoAnswers
            if (!wereQuestionsAdded && (!areAllAnswersFilled() || !questionInputHelper.isEmpty())) {
                adapter.showErrors(true)
                adapter.notifyDataSetChanged()
                UiExtensions.showToast(activity, "Please fill in all the details")
                return
            }
            if (!wereQuestionsAdded && adapter.hasErrors()) {
                adapter.showErrors(false)
                adapter.notifyDataSetChanged()
            }
            val question = AtomicReference<String?>(
                if (!wereQuestionsAdded) {
                    questionInputHelper.editText.text.toString()
                } else {
                    null
                }
            )
            if (isGeneralMode) {
                val newCharges = AtomicReference(if (wereQuestionsAdded) null else getCheckoutInfoValue())
                StoreActions.saveWithLoading(viewModel, activity, layout, "", SaveQuestionBlock(this, question, newCharges))
            } else {
                // Answers are only collected when the question step was not already completed
                val answers = AtomicReference<List<UserInfo.DeliveryCheckoutQuestionAnswer>?>(
                    if (wereQuestionsAdded) {
                        null
                    } else {
                        getAnswerPairs().map {
                            UserInfo.DeliveryCheckoutQuestionAnswer(it.first!!, it.second!!.toDouble())
                        }.toMutableList()
                    }
                )
                StoreActions.saveWithLoading(viewModel, activity, layout, "", SaveDeliveryBlock(this, question, answers))
            }
        }
    }
}
