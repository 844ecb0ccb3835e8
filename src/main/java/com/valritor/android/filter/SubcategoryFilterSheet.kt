/*
 * Shows a bottom sheet that lists subcategory names with checkboxes and writes each check or
 * uncheck straight into the selection held by FeedStore. Because the checkboxes edit the store
 * directly, Apply and Clear only adjust the store and fire filterApplied. Closing with the cross
 * keeps whatever was ticked without firing that signal. The sheet and its nested adapter each take
 * their store from FeedStore.getInstance(). The names live in the fragment arguments, so a sheet
 * made with the no-argument constructor shows an empty list.
 */
package com.valritor.android.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.customer.feed.adapters.store.FeedStore
import com.valritor.android.viewmodel.ActivityResolver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SubcategoryFilterSheet() : BottomSheetDialogFragment() {
    // The names travel in the arguments, so the sheet the system makes again after a rotation or
    // a process restore lists them too.
    constructor(subCategories: List<String>) : this() {
        arguments = Bundle().apply { putStringArrayList("subCategories", ArrayList(subCategories)) }
    }

    /**
     * Read from the arguments on each access; with no arguments or no entry it yields an empty
     * list.
     */
    private val subCategories: List<String> get() = arguments?.getStringArrayList("subCategories").orEmpty()

    private val state : FeedStore by lazy { FeedStore.getInstance() }

    private var cache: HashMap<Any, Any>? =null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.product_subcategory_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.clearCache()
    }


    /**
     * Also called from onDestroyView; while cache is null this does nothing.
     */
    fun clearCache() {
        cache?.clear()
    }

    fun getFilterState() : FeedStore {
        return state
    }

    class SubcategoryAdapter(
        private val context: AppCompatActivity,
        private val subCategories: List<String>
    ) : RecyclerView.Adapter<SubcategoryAdapter.SubcategoryViewHolder>() {
        private val state : FeedStore by lazy { FeedStore.getInstance() }

        class SubcategoryViewHolder(val view: View) : RecyclerView.ViewHolder(view)


        /**
         * Keeps each name at most once: it adds a name only when it is absent and removes it only
         * when it is present, so a repeated check or uncheck leaves the list unchanged. For
         * example, checking a row named "Shoes" that is already selected adds nothing.
         */
        private fun updateSelection(subCategory : String, isSelected : Boolean){
            val subCategorySelected = getFilterState().selectedSubCategories.find { it == subCategory }
            if(isSelected) {
                if(subCategorySelected === null) {
                    getFilterState().selectedSubCategories.add(subCategory)
                }
            } else {
                if(subCategorySelected !== null)
                    getFilterState().selectedSubCategories.remove(subCategory)
            }
        }

        fun getFilterState() : FeedStore {
            return state
        }

        override fun getItemCount(): Int = subCategories.size

        override fun onBindViewHolder(holder: SubcategoryViewHolder, position: Int) {
            val subCategoryName = subCategories[position]
            val subCategoryText: TextView =
                holder.view.findViewById(R.id.subcategoryText)
            val subCategoryCheckbox: CheckBox = holder.view.findViewById(R.id.checkbox)

            subCategoryText.text = subCategoryName

            val subCategory = getFilterState().selectedSubCategories.find { it == subCategoryName }
            // The box is checked when this name is already in the store's selection. The listener
            // of the name this row showed before is taken off first, so checking does not reach it.
            subCategoryCheckbox.setOnCheckedChangeListener(null)
            subCategoryCheckbox.isChecked = subCategory?.isNotEmpty() ?: false

            // The listener closes over this row's name, so it is replaced on every bind.
            subCategoryCheckbox.setOnCheckedChangeListener { _, isChecked ->
                updateSelection(subCategoryName, isChecked)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubcategoryViewHolder {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.product_subcategory_recyler_item, parent, false)
            return SubcategoryViewHolder(view)
        }

    }

    private fun setupViews(view: View) = with(view) {
        // If the view's context resolves to no activity, nothing below runs and the sheet shows
        // with no adapter and with buttons that do nothing.
        ActivityResolver.findActivity(view.context)?.let { hostActivity ->
            val cross: ImageView = findViewById(R.id.cross)
            val recyclerView : RecyclerView = findViewById(R.id.recyclerView)
            val bottomCard : ConstraintLayout = findViewById(R.id.bottomCard)
            val filterBtn : AppCompatButton = bottomCard.findViewById(R.id.primaryButton)
            val clearBtn : AppCompatButton = bottomCard.findViewById(R.id.cancelButton)

            filterBtn.text = "Apply"
            clearBtn.text = "Clear"

            val subCatAdapter = SubcategoryAdapter(
                hostActivity,
                subCategories
            )

            recyclerView.apply {
                // The layout manager uses the fragment's context, while the adapter gets the
                // resolved activity for inflating its rows.
                layoutManager = LinearLayoutManager(this@SubcategoryFilterSheet.context)
                adapter = subCatAdapter
            }

            cross.setOnClickListener {
                dismiss()
            }

            // Clear empties the whole selection, not just the names listed in this sheet, then
            // signals and closes.
            clearBtn.setOnClickListener{
                getFilterState().selectedSubCategories.clear()
                getFilterState().filterApplied.setValue(Unit)
                dismiss()
            }
            filterBtn.setOnClickListener{
                // Apply keeps the selection the checkboxes have already written and clears the
                // page cursor to null before filterApplied is signalled.
                getFilterState().updatePageCursor(null)
                getFilterState().filterApplied.setValue(Unit)
                dismiss()
            }

        }
    }

}
