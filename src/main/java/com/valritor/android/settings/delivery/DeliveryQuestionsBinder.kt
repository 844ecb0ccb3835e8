package com.valritor.android.settings.delivery

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.common.ui.showCustomConfirmationDialog
import com.valritor.android.common.ui.showMessage
import com.valritor.android.models.user.UserInfo
import com.valritor.android.store.StoreActions
import com.valritor.android.uiComponents.InputField
import com.valritor.android.viewmodel.MetaViewModel
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Binds the question being edited and its answer choices to the views of DeliveryQuestionsActivity.
 */
class DeliveryQuestionsBinder(val context: DeliveryQuestionsActivity, private val checkoutInfo: UserInfo.CheckoutInfo, val generalMode: Boolean) {
  /**
   * In general mode, the question and answers are the plain text ones of the checkout info.
   *
   * In delivery mode, the delivery question is used and deliveryAnswers are paired with their amounts.
   * The original answer lists of the checkout info are never mutated; editing happens on copies.
   */
  private val deliveryAnswerPairs = (checkoutInfo.deliveryAnswers ?: listOf())
    .map { Pair<String?, Double?>(it.answer, it.amount) }.toMutableList()

  private val answers = (checkoutInfo.answers ?: listOf()).toMutableList()

  val viewModel = ViewModelProvider(context).get(MetaViewModel::class.java)
  lateinit var questionInputHelper: InputField
  lateinit var deleteQuestionView: TextView
  lateinit var addChoiceView: TextView
  lateinit var adapter: DeliveryOptionsAdapter

  /**
   * Returns whether there are any answers to the question being edited currently.
   */
  fun hasNoAnswers() = if (generalMode) answers.isEmpty() else deliveryAnswerPairs.isEmpty()

  /**
   * Compares editable pieces and returns true if any data was edited
   */
  fun hasChanges(): Boolean {
    return if (generalMode) {
      hasChangedTextAnswers()
    } else {
      hasChangedDeliveryAnswers()
    }
  }

  fun hasChangedTextAnswers(): Boolean {
    if (questionInputHelper.text != checkoutInfo.question) {
      return true
    }

    val originalAnswers = checkoutInfo.answers ?: listOf()

    if (answers.size != originalAnswers.size) {
      return true
    }

    for (idx in answers.indices) {
      if (answers[idx] != originalAnswers[idx]) return true
    }

    return false
  }

  fun hasChangedDeliveryAnswers(): Boolean {
    if (questionInputHelper.text != checkoutInfo.deliveryQuestion) {
      return true
    }

    val originalPairs = checkoutInfo.deliveryAnswers ?: listOf()

    if (deliveryAnswerPairs.size != originalPairs.size) {
      return true
    }

    for (idx in deliveryAnswerPairs.indices) {
      if (deliveryAnswerPairs[idx].first != originalPairs[idx].answer || deliveryAnswerPairs[idx].second != originalPairs[idx].amount) return true
    }

    return false
  }

  /**
   * Returns whether any of the possible answer fields have an empty text field
   */
  fun hasEmptyAnswer(): Boolean {
    return if (generalMode) {
      answers.any { it.isEmpty() }
    } else {
      deliveryAnswerPairs.any { it.first.isNullOrEmpty() }
    }
  }

  /**
   * Returns true if all answer fields are filled
   */
  fun areAllAnswersFilled(): Boolean {
    return if (generalMode) {
      answers.none { it.isEmpty() }
    } else {
      deliveryAnswerPairs.all { it.first.isNullOrEmpty().not() && it.second != null }
    }
  }

  /**
   * Function responsible for binding data to the views displayed on the DeliveryQuestionsActivity.
   * There is a list of existing answers, and an add button that will add a new option.
   */

  fun setUpViews() {
    val question = if (generalMode) checkoutInfo.question else checkoutInfo.deliveryQuestion
    /* Make sure that at least two answer fields are shown. */
    if (generalMode) {
      if (answers.size < 2) {
        answers.add("")
      }

      if (answers.size < 2) {
        answers.add("")
      }
    } else {
      if (deliveryAnswerPairs.size < 2) {
        deliveryAnswerPairs.add(Pair(null, null))
      }

      if (deliveryAnswerPairs.size < 2) {
        deliveryAnswerPairs.add(Pair(null, null))
      }
    }
    /* Set up the Recycler View of options */
    adapter = DeliveryOptionsAdapter(
      context, deliveryAnswerPairs, answers, generalMode, false
    )

    context.findViewById<RecyclerView>(R.id.deliveryQuestionsRecyclerView).apply {
      layoutManager = LinearLayoutManager(context)
      adapter = this@DeliveryQuestionsBinder.adapter
    }

    /* Set up the question input */
    val questionLayout = context.findViewById<ConstraintLayout>(R.id.questionInput)
    questionInputHelper = InputField(
      context, questionLayout, "Your Question", text = question, placeholder = "e.g. Where do you live?"
    ).apply { this.render() }


    /* Set up the delete button. This deletes the whole question */
    deleteQuestionView = context.findViewById(R.id.deleteEntireQuestion)
    deleteQuestionView.setOnClickListener {
      showCustomConfirmationDialog(
        context,
        title = "Delete entire question?",
        confirmText = "Delete",
        cancelText = "Cancel",
        onConfirm = {
          StoreActions.runWithProgress(viewModel, context, "Saving your data") {
            withContext(Dispatchers.IO) {
              if (generalMode) {
                viewModel.saveCheckoutQuestionInfo(context, null, null)
              } else {
                viewModel.saveDeliveryQuestionInfo(context, null, null)
              }
            }

            context.finish()
          }
        })
    }

    /* Set up the add another choice button which adds another option field to
       the recycler view adapter.
     */
    addChoiceView = context.findViewById(R.id.addChoiceButton)
    addChoiceView.setOnClickListener {
      if (hasEmptyAnswer()) {
        context.showMessage("Fill existing choices before adding a new one")
        return@setOnClickListener
      }

      if (generalMode) {
        answers.add("")
      } else {
        deliveryAnswerPairs.add(Pair(null, null))
      }

      adapter.notifyDataSetChanged()
    }

    /* Set up the save button and cancel button */
    setUpSaveButton()
    val cancelButton = context.findViewById<Button>(R.id.cancelButton)
    setUpCancelButton(cancelButton)
  }

  /* If anything was edited, pops up a confirmation dialog that closes the
     activity when the changes are discarded
   */

  fun setUpCancelButton(view: Button) {
    view.setOnClickListener {
      if (hasChanges()) {
        showCustomConfirmationDialog(
          context,
          title = "Do you want to discard changes to your question?",
          cancelText = "Cancel",
          confirmText = "Discard",
          onConfirm = {
            context.finish()
          },
        )
      } else {
        context.finish()
      }
      Unit
    }
  }

  /** The answer choices of the checkout question as typed. */
  fun getCheckoutInfoValue(): List<String> = answers.toList()

  /** The delivery answer choices as typed, each with its extra charge. */
  fun getAnswerPairs(): List<Pair<String?, Double?>> = deliveryAnswerPairs

  fun setUpSaveButton() {
    context.showButtonCard(true)
    val btn = context.findViewById<Button>(R.id.primaryButton)
    val rl = context.findViewById<ConstraintLayout>(R.id.buttonCard)
    btn.setOnClickListener(SubmitClickListener(this, rl))
  }

    inner class SubmitClickListener(val binder: DeliveryQuestionsBinder, private val layout: ConstraintLayout) : View.OnClickListener {

        override fun onClick(v: View?) {
            val wereQuestionsAdded = questionInputHelper.text.isEmpty() && hasNoAnswers()
            if (!wereQuestionsAdded && (!areAllAnswersFilled() || questionInputHelper.text.isEmpty())) {
                adapter.setShowValidation(true)
                adapter.notifyDataSetChanged()
                UiExtensions.showToast(context, "Please fill in all the details")
                return
            }
            if (!wereQuestionsAdded && adapter.getShowValidation()) {
                adapter.setShowValidation(false)
                adapter.notifyDataSetChanged()
            }
            val question = AtomicReference<String?>(
                if (!wereQuestionsAdded) {
                    questionInputHelper.editText.text.toString()
                } else {
                    null
                }
            )
            if (generalMode) {
                val newCharges = AtomicReference(if (wereQuestionsAdded) null else getCheckoutInfoValue())
                StoreActions.saveWithLoading(viewModel, context, layout, "", SaveQuestionBlock(this, question, newCharges))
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
                StoreActions.saveWithLoading(viewModel, context, layout, "", SaveDeliveryBlock(this, question, answers))
            }
        }
    }
}
