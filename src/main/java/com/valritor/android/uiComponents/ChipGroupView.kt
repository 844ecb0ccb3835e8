/*
 * render builds one TextView per item, and select and paint then work on them by index, so items
 * and chips are parallel lists. The selection state is kept on the ChipItems themselves, not in
 * this class. paint reads chips[i], so it needs render to have run first.
 */
package com.valritor.android.uiComponents

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.valritor.android.R

/**
 * A row of up to three chips in [container], one of them selected at a time. A tap selects the
 * chip, colours it [selectedColor] (the others [unselectedColor]) and hands it to [onClick].
 * [chipWidthDp] is the chips' least width. [render] builds the chips.
 */
class ChipGroupView(
    private val activity: AppCompatActivity,
    private val container: View,
    item0: ChipItem?,
    item1: ChipItem,
    item2: ChipItem? = null,
    private val selectedColor: Int = R.color.uiBrand,
    private val unselectedColor: Int = R.color.uiBrandLight5,
    private val chipWidthDp: Int = 0,
    private val onClick: (ChipItem) -> Unit = {}
) {
    // Null items are dropped, so with item0 null the chips are item1 and item2, at indices 0 and
    // 1.
    val items: List<ChipItem> = listOfNotNull(item0, item1, item2)
    private val chips = mutableListOf<TextView>()

    fun show() = render()

    fun render() {
        val group = container as ViewGroup
        // Clearing both the views and the list lets render run again without doubling the chips.
        group.removeAllViews()
        chips.clear()
        val density = activity.resources.displayMetrics.density
        for (item in items) {
            val chip = TextView(activity)
            chip.text = if (item.description.isEmpty()) item.name else "${item.name} ${item.description}"
            // A chipWidthDp of 0 sets no minimum width, while 80 dp at density 2.0 gives 160 px.
            chip.minWidth = (chipWidthDp * density).toInt()
            chip.setPadding((12 * density).toInt(), (6 * density).toInt(), (12 * density).toInt(), (6 * density).toInt())
            chip.setOnClickListener {
                select(item)
                onClick(item)
            }
            chips.add(chip)
            group.addView(chip)
        }
        // The first paint shows each item's starting isSelected, which comes from clicked.
        paint()
    }

    private fun select(item: ChipItem) {
        // The === check keeps equal data-class items from all being selected together.
        items.forEach { it.isSelected = it === item }
        paint()
    }

    private fun paint() {
        items.forEachIndexed { i, item ->
            val color = ContextCompat.getColor(activity, if (item.isSelected) selectedColor else unselectedColor)
            ViewCompat.setBackgroundTintList(chips[i], ColorStateList.valueOf(color))
            chips[i].setBackgroundColor(color)
            chips[i].isSelected = item.isSelected
        }
    }
}
