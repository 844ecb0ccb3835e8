/*
 * Shows a bottom sheet where the user picks a unit, either by tapping a category chip to narrow
 * the list or by typing in a search box, and reports the pick through UnitSelectionListener.
 * onViewCreated sets things up in order: header, list layout, an observer on the view model's
 * unitSelection, the chips and search, then a UnitsAdapter holding every option. A row tap in
 * UnitsAdapter writes to unitSelection; the observer passes that to the listener and closes the
 * sheet. In edit mode the chips are hidden and only search is offered.
 */
package com.valritor.android.unitselect

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.valritor.android.R
import com.valritor.android.binding.UnitSelectionBottomSheetBinding
import com.valritor.android.common.ui.applyDeselectedChipStyle
import com.valritor.android.common.ui.applySelectedChipStyle
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.common.ui.setMaxHeightPercentage
import com.valritor.android.viewmodel.activity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * selectedUnit is the chip label to highlight on open, and each chip tap overwrites it; mode
 * decides whether chips are shown.
 */
class UnitSelectionBottomSheet(
    var selectedUnit: String? = null,
    private var mode: UnitSelectionMode = UnitSelectionMode.add,
) :
    BottomSheetDialogFragment() {
    private lateinit var binding: UnitSelectionBottomSheetBinding
    lateinit var unitsAdapter: UnitsAdapter
    lateinit var activity: AppCompatActivity

    /**
     * Must be set through setListener before a unit is picked, because the unitSelection observer
     * calls it unchecked.
     */
    private lateinit var listener: UnitSelectionListener

    fun interface UnitSelectionListener {
        fun onUnitSelected(selectedUnit: String)
    }

    private val viewModel: UnitsViewModel by viewModels()

    /**
     * Chip labels start with "All units", so that chip always comes first, ahead of the unit map
     * keys added in setupFilterChips.
     */
    private val allUnits = mutableListOf<String>("All units")

    fun setListener(listener: UnitSelectionListener) {
        this.listener = listener
    }

    private fun setupHeader(view: View) {
        binding.back.setOnClickListener { this.dismiss() }
        binding.header.text = getString(R.string.select_unit)
    }

    private fun setupSearch() {
        val searchEditText = binding.bottomSheetSearchEdittext
        searchEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    // Filters the list the adapter holds now, so after a chip tap the search
                    // covers only that category; an empty box brings that list back.
                    unitsAdapter.filter(p0.toString())
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
            }
        )
    }

    private fun setupChips(
        items: List<String>,
        chipGroup: ChipGroup,
        activity: AppCompatActivity
    ) {
        items.forEach { item ->
            val chip = createChip(chipGroup.context, item)
            // Chips are matched to selectedUnit by label, so only an exact string match is
            // highlighted at start.
            if (item == selectedUnit) {
                applySelectedChipStyle(chip, activity)
            } else {
                applyDeselectedChipStyle(chip, activity)
            }
            chipGroup.addView(chip)
        }
        // On a check change the checked chip gets the selected style and every chip with a
        // different label is deselected, then that chip's category is loaded into the list.
        chipGroup.setOnCheckedChangeListener { group, checkedId ->
            val selectedChip = group.findViewById<Chip>(checkedId)
            selectedChip?.let { chip ->
                selectedUnit = chip.text.toString()
                applySelectedChipStyle(chip, activity)
                for (i in 0 until group.childCount) {
                    val otherChip = group.getChildAt(i) as Chip
                    if (otherChip.text != chip.text) {
                        applyDeselectedChipStyle(otherChip, activity)
                    }
                }
                updateUnits(selectedChip.text.toString())
            }
        }
    }

    private fun setupFilterChips(activity: AppCompatActivity) {
        if (mode == UnitSelectionMode.edit) {
            hideViews(binding.filterChips)
            setupSearch()
            return
        }
        val filterChips = requireView().findViewById<ChipGroup>(com.valritor.android.ResourceIds.filter_chips)
        filterChips.removeAllViews()
        filterChips.setChipSpacing(16)
        allUnits.addAll(viewModel.getUnitMap(activity).keys)
        setupChips(
            allUnits,
            binding.filterChips,
            activity = activity
        )
        setupSearch()
    }

    private fun updateUnits(category: String?) {
        category?.let {
            // Assigning units runs the adapter's setter, which also resets its search snapshot, so
            // later searches stay inside this category.
            unitsAdapter.units = viewModel.getUnitOptions(category, activity).toMutableList()
            unitsAdapter.notifyDataSetChanged()
        }
    }

    private fun createChip(context: Context, text: String): Chip {
        return Chip(context).apply {
            setText(text)
            setEnsureMinTouchTargetSize(false)
            // No check mark and no enlarged touch target keep the chip at its drawn size;
            // isCheckable lets the group report check changes.
            shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(40f)
            isCheckable = true
            checkedIcon = null
            isClickable = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UnitSelectionBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        setMaxHeightPercentage(this, 0.8)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCurvedBackground(this, view)
        view.context.activity?.let {
            activity = it
            this.setupHeader(view)
            binding.bottomRecyclerView.layoutManager = LinearLayoutManager(activity)
            viewModel.unitSelection.observe(
                this,
                object : Observer<String> {
                    override fun onChanged(value: String) {
                        listener.onUnitSelected(value)
                        dismissBottomSheetSafely(this@UnitSelectionBottomSheet)
                    }
                }
            )
            // Falls back to "All units" so that chip is highlighted when no unit was passed in.
            selectedUnit = selectedUnit ?: "All units"
            this.setupFilterChips(
                activity = it
            )
            // Built after the chips and search box are wired; their listeners read unitsAdapter
            // only when they fire, after this method returns.
            unitsAdapter = UnitsAdapter(it, viewModel.getFlatUnitOptions(it).toMutableList(), viewModel)
            binding.bottomRecyclerView.adapter = unitsAdapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
