/*
 * Shows options in a bottom sheet, as a vertical list or a three-column grid, and reports the
 * chosen option's key to a suspending caller. The adapter writes the key of a tapped option into
 * selectionFlow, and onDismiss writes into dismissFlow. awaitSelection shows the sheet and
 * observes both LiveData values on the activity. It resumes its coroutine with a success for the
 * first consumed key, or with an empty result when the sheet goes away. Both observers are removed
 * on either outcome, so a dismissal after a selection does not try to resume again.
 */
package com.valritor.android.options

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.LiveDataUtils
import com.valritor.android.common.Result
import com.valritor.android.common.SingleUseValue
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.merchant.actions.MerchantItemViewHolder
import com.valritor.android.repo.StoreRepo
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class OptionBottomSheet<T>(
    var options: List<BottomSheetOption<T>>,
    private val headerText: String,
    val useList: Boolean = true
) : BottomSheetDialogFragment() {

    /**
     * Carries the tapped option's key wrapped in SingleUseValue; awaitSelection acts on a tap only
     * when consume() returns a non-null key.
     */
    val selectionFlow: MutableLiveData<SingleUseValue<T>> = MutableLiveData()
    /**
     * Signals that the sheet was dismissed, which awaitSelection treats as no selection.
     */
    val dismissFlow: MutableLiveData<Unit> = MutableLiveData()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so the dialog the base class builds uses
        // DialogStyle.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_recycler_view, container, false)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Posted before the base dismissal so a pending awaitSelection resumes with an empty
        // result; if a selection already resumed it, the observers are gone and nothing further
        // happens.
        dismissFlow.value = Unit
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.setCurvedBackground(view)
        val recyclerView: RecyclerView = view.findViewById(R.id.emptyRecyclerView)
        // Starts as a vertical list; when useList is false it is replaced by a three-column grid,
        // matching the grid cell layout the adapter inflates in that mode.
        recyclerView.layoutManager = LinearLayoutManager(activity as AppCompatActivity)
        if (useList != true) {
            recyclerView.layoutManager = GridLayoutManager(activity, 3)
        }
        recyclerView.adapter = OptionAdapter(activity as AppCompatActivity)

        val cross = view.findViewById<ImageView>(R.id.cross)
        cross.setOnClickListener {
            // Closing through the cross goes through onDismiss, so a waiting awaitSelection ends
            // with an empty result.
            dismiss()
        }
        val headerView = view.findViewById<TextView>(R.id.header)
        headerView.text = headerText
        super.onViewCreated(view, savedInstanceState)

    }


    /**
     * Shows the sheet and suspends until the user picks an option or the sheet is dismissed. The
     * observers are bound to the given activity's lifecycle, and showing the sheet or setting the
     * LiveData values has to happen on the main thread.
     */
    suspend fun awaitSelection(
        activity: AppCompatActivity
    ): Result<T> = suspendCancellableCoroutine<Result<T>> { cont ->
        show(activity.supportFragmentManager, "BOTTOM_SHEET")
        // A null value ends the wait with an empty result and detaches both observers.
        LiveDataUtils.observe(selectionFlow, activity, Observer {
            if (it == null) {
                selectionFlow.removeObservers(activity)
                dismissFlow.removeObservers(activity)
                cont.resume(Result.empty())
                return@Observer
            }
            // For a non-null consumed key, both observers are detached first so a later dismiss
            // cannot reach this continuation. It then resumes with success only if the coroutine
            // is still active.
            it.consume()?.let { t ->
                selectionFlow.removeObservers(activity)
                dismissFlow.removeObservers(activity)
                if (cont.isActive) {
                    cont.resume(Result.success(t))
                }
            }
        })
        // Dismissal resumes with an empty result unless a selection has already completed the
        // coroutine.
        LiveDataUtils.observe(dismissFlow, activity, Observer {
            selectionFlow.removeObservers(activity)
            dismissFlow.removeObservers(activity)
            if (cont.isActive) {
                cont.resume(Result.empty())
            }
        })
        // The dialog's own dismiss listener, when the dialog exists at this point, ends the wait
        // the same way as dismissFlow.
        dialog?.setOnDismissListener {
            selectionFlow.removeObservers(activity)
            dismissFlow.removeObservers(activity)
            if (cont.isActive) {
                cont.resume(Result.empty())
            }
        }
    }

    /**
     * Binds options in one of two ways, chosen by useList: grid cells are filled here, while list
     * rows are handed to MerchantItemViewHolder.bindItem along with selectionFlow.
     */
    inner class OptionAdapter(private val context: Context) :
        RecyclerView.Adapter<MerchantItemViewHolder>() {

        private val appData = StoreRepo.getInstance()

        override fun onBindViewHolder(holder: MerchantItemViewHolder, position: Int) {

            val view = holder.itemView
            if (useList != true) {
                val actionTextView = view.findViewById<TextView>(R.id.actionTextView)
                // The option's name is a string resource id, resolved through the fragment.
                actionTextView.text = getString(options[position].name)
                val fab = view.findViewById<FloatingActionButton>(R.id.fab)
                // The button and the whole cell post the same key, so a tap anywhere in the cell
                // selects that option.
                fab.setOnClickListener {
                    selectionFlow.value = SingleUseValue(options[position].key)
                }

                // Both branches set the tint, so a recycled cell does not keep the premium colour
                // of an earlier option.
                if (options[position].isPremiumAccess) {
                    fab.backgroundTintList = ColorStateList.valueOf(context.resources.getColor(R.color.premium))
                }else{
                    fab.backgroundTintList = ColorStateList.valueOf(context.resources.getColor(R.color.purple))
                }

                if (options[position].drawable != null) {
                    fab.setImageResource(options[position].drawable!!)
                }

                view.setOnClickListener {
                    selectionFlow.value = SingleUseValue(options[position].key)
                }
                return
            }
            holder.bindItem(
                options,
                selectionFlow,
                position,
            )
        }

        override fun getItemCount(): Int {
            return options.size
        }

        /**
         * Grid mode inflates simple_text_view and list mode inflates small_merchant_list_item;
         * both are wrapped in the same holder type.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MerchantItemViewHolder {
            val inflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            if (useList != true) {
                val view = inflater.inflate(R.layout.simple_text_view, parent, false)
                return MerchantItemViewHolder(view)
            }
            val view = inflater.inflate(R.layout.small_merchant_list_item, parent, false)
            return MerchantItemViewHolder(view)
        }
    }
}
