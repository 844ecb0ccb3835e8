/*
 * A RecyclerView adapter that edits one of two caller-owned lists in place: name and extra-charge
 * pairs, or plain checkout strings when checkoutMode is set. Each row binds an InputField for the
 * name and, outside checkout mode, a second one for the charge. Text watchers write every edit
 * straight back into the list at the holder's current position and then refresh the delete button.
 * Removal keeps at least two rows by appending a blank entry whenever only one is left. Validation
 * runs only during binding, so a change made through setShowValidation shows on the next bind,
 * because the setter does not notify.
 */
package com.valritor.android.settings.delivery

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ui.hideViews
import com.valritor.android.uiComponents.InputField

class DeliveryOptionsAdapter(
    private val context: AppCompatActivity,
    val deliveryChoices: MutableList<Pair<String?, Double?>>,
    val checkoutChoices: MutableList<String>,
    val checkoutMode: Boolean,
    private var showValidation: Boolean
) : RecyclerView.Adapter<DeliveryOptionsAdapter.OptionViewHolder>() {

    /**
     * The holder remembers the watchers it last installed, so a recycled row can detach them and
     * does not pile up listeners that all fire on every edit.
     */
    inner class OptionViewHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {
        var questionWatcher: TextWatcher? = null
        var answerWatcher: TextWatcher? = null
    }

    override fun getItemCount(): Int {
        return if (checkoutMode) checkoutChoices.size else deliveryChoices.size
    }

    /**
     * Removing from a two-row list leaves one row, so a blank entry is appended and two rows
     * remain. Removing from three rows leaves two and adds nothing. The full refresh rebinds every
     * row, which also updates the position each delete button captured.
     */
    fun removeChoice(position: Int) {
        if (!checkoutMode) {
            deliveryChoices.removeAt(position)
            if (deliveryChoices.size == 1) {
                deliveryChoices.add(Pair(null, null))
            }
        } else {
            checkoutChoices.removeAt(position)
            if(checkoutChoices.size == 1) {
                checkoutChoices.add("")
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Rows 0 and 1 form the minimum pair and are removable only when they hold something. For
     * example, ("", 5.0) is removable because its charge is non-null. Any row at index 2 or beyond
     * is always removable.
     */
    fun isRemovable(position: Int): Boolean {
        return if (position < 2) {
            if (checkoutMode) {
                checkoutChoices[position].isNotEmpty()
            } else {
                !(deliveryChoices[position].first.isNullOrEmpty() && deliveryChoices[position].second == null)
            }
        } else true
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {

        bindDeleteButton(holder.itemView, position)

        val questionValue = if (checkoutMode) checkoutChoices[position] else deliveryChoices[position].first
        val questionTextHelper = InputField(
            context = context,
            view = holder.itemView.findViewById<ConstraintLayout>(R.id.deliveryOptionText),
            placeholder = "Choice ${position + 1}",
            text = questionValue
        )

        // The old watcher is detached before render() and the new one is attached only afterwards,
        // so this bind does not trigger a write-back from a stale watcher.
        holder.questionWatcher?.let { questionTextHelper.editText?.removeTextChangedListener(it) }
        questionTextHelper.render()
        questionTextHelper.editText.tag = position.toString()

        val questionWatcher = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                if (questionTextHelper.hasError) {
                    questionTextHelper.reset()
                }
                if (checkoutMode) {
                    // adapterPosition is read at edit time rather than the bound position, so the
                    // write goes to the right entry after rows above it are removed.
                    checkoutChoices[holder.adapterPosition] = p0.toString()
                } else {
                    deliveryChoices[holder.adapterPosition] = Pair(
                        p0.toString(),
                        deliveryChoices[holder.adapterPosition].second
                    )
                }
                // Filling or clearing row 0 or 1 changes whether it is removable, so the button's
                // tint and click behaviour are recomputed after each edit.
                bindDeleteButton(holder.itemView, holder.adapterPosition)
            }

        }
        holder.questionWatcher = questionWatcher
        questionTextHelper.editText?.addTextChangedListener(questionWatcher)

        // Only empty names are flagged on bind; filled rows are left unmarked.
        if (showValidation && questionValue.isNullOrEmpty()) {
            questionTextHelper.checkValidation()
        }

        // Checkout choices have no extra charge field
        if (checkoutMode) {
            hideViews(holder.itemView.findViewById<ConstraintLayout>(R.id.deliveryOptionAnswer))
            return
        }

        val deliveryCharge = deliveryChoices[position].second
        val answerTextHelper = InputField(
            context = context,
            view = holder.itemView.findViewById<ConstraintLayout>(R.id.deliveryOptionAnswer),
            placeholder = "Extra charge",
            showHint = true,
            text = deliveryCharge?.toString() ?: ""
        )

        holder.answerWatcher?.let { answerTextHelper.editText?.removeTextChangedListener(it) }
        answerTextHelper.render()

        val answerWatcher = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                if (answerTextHelper.hasError) {
                    answerTextHelper.reset()
                }
                // Text that is not a number, including an empty field, is stored as a null charge.
                deliveryChoices[holder.adapterPosition] = Pair(
                    deliveryChoices[holder.adapterPosition].first,
                    p0.toString().toDoubleOrNull()
                )
                bindDeleteButton(holder.itemView, holder.adapterPosition)
            }

        }
        holder.answerWatcher = answerWatcher
        answerTextHelper.editText?.addTextChangedListener(answerWatcher)

        // A missing charge and a zero charge are treated alike. For example, typing "0" stores
        // 0.0, which triggers checkValidation on the next bind.
        if (showValidation && (deliveryCharge ?: 0.0) == 0.0) {
            answerTextHelper.checkValidation()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view =
            inflater.inflate(R.layout.activity_deivery_question_single, parent, false)
        return OptionViewHolder(view)
    }

    fun getShowValidation(): Boolean {
        return showValidation
    }

    fun setShowValidation(_showValidation: Boolean) {
        showValidation = _showValidation
    }

    /**
     * The click listener acts on the removable flag and position taken in this call. Those values
     * stay fixed until the next bind or edit calls this method again.
     */
    fun bindDeleteButton(view: View, position: Int) {
        val removable = isRemovable(position)
        val deleteButton = view.findViewById<ImageView>(R.id.deleteButton)
        if (removable) {
            deleteButton.imageTintList = ColorStateList.valueOf(
                context.resources.getColor(R.color.secondaryRed)
            )
        } else {
            deleteButton.imageTintList = ColorStateList.valueOf(
                context.resources.getColor(R.color.secondaryRedLight)
            )
        }
        deleteButton.setOnClickListener {
            if (removable) {
                removeChoice(position)
            }
        }
    }

}
