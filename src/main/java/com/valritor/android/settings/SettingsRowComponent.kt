package com.valritor.android.settings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valritor.android.R

/**
 * One row of a settings card (layout `settings_row_component`): an optional leading icon, a title
 * over a value, and at the end either a trailing icon or, with a trailing container, an add button
 * with an optional plus icon. [bind] fills a row layout that is already on screen; a title that is
 * empty is hidden, so the value stands alone (the "not set yet" form of a row).
 */
class SettingsRowComponent {

    /** The row layout last bound. */
    lateinit var rootLayout: ConstraintLayout
        private set

    /** The add button in the trailing container of the row last bound. */
    lateinit var addButton: TextView
        private set

    fun bind(
        layout: ConstraintLayout,
        title: String,
        value: String?,
        leadingIcon: Int? = null,
        trailingIcon: Int? = null,
        showTrailingPlusIcon: Boolean = false,
        textColor: Int = R.color.black,
        trailingButtonText: String? = null,
        hasTrailingContainer: Boolean = false
    ) {
        rootLayout = layout
        addButton = layout.findViewById(R.id.rowAddButton)
        val titleView = layout.findViewById<TextView>(R.id.rowTitle)
        val valueView = layout.findViewById<TextView>(R.id.rowValue)
        val leadingView = layout.findViewById<ImageView>(R.id.rowLeadingIcon)
        val trailingView = layout.findViewById<ImageView>(R.id.rowTrailingIcon)
        val trailingContainer = layout.findViewById<View>(R.id.rowTrailingContainer)
        val plusIcon = layout.findViewById<ImageView>(R.id.rowPlusIcon)

        titleView.text = title
        titleView.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        valueView.text = value ?: ""
        valueView.setTextColor(ContextCompat.getColor(layout.context, textColor))

        if (leadingIcon != null) {
            leadingView.setImageResource(leadingIcon)
            leadingView.visibility = View.VISIBLE
        } else {
            leadingView.visibility = View.GONE
        }

        if (trailingIcon != null) {
            trailingView.setImageResource(trailingIcon)
            trailingView.visibility = View.VISIBLE
        } else {
            trailingView.visibility = View.GONE
        }

        trailingContainer.visibility = if (hasTrailingContainer) View.VISIBLE else View.GONE
        addButton.text = trailingButtonText ?: ""
        plusIcon.visibility = if (showTrailingPlusIcon) View.VISIBLE else View.GONE
    }
}
