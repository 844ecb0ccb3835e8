/*
 * Checks how SettingsRowComponent.bind sets the texts and visibilities of a settings row inflated
 * from settings_row_component under the app theme. The first test binds an empty row with an Add
 * button. The second binds the same layout twice, first empty and then filled, so it shows that a
 * later bind replaces what the earlier one left visible.
 */
package com.valritor.android.settings

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritor.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The business profile rows show a value, or the "Add" form while nothing is set. */
@RunWith(RobolectricTestRunner::class)
class SettingsRowComponentTest {
    private fun row(): ConstraintLayout {
        // Wraps the application in AppTheme before inflating; with a null parent, inflate returns
        // the row's own root, cast to ConstraintLayout.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        return LayoutInflater.from(context).inflate(R.layout.settings_row_component, null) as ConstraintLayout
    }

    @Test
    fun emptyRowShowsTheLabelAndTheAddButton() {
        val layout = row()
        val component = SettingsRowComponent()
        // An empty title hides the title view, and the label is passed as the value.
        component.bind(
            layout,
            title = "",
            value = "Phone number",
            leadingIcon = R.drawable.v2_phone,
            textColor = R.color.black,
            trailingButtonText = "Add",
            hasTrailingContainer = true
        )
        // bind keeps the layout it was given as rootLayout.
        assertSame(layout, component.rootLayout)
        assertEquals(View.GONE, layout.findViewById<View>(R.id.rowTitle).visibility)
        assertEquals("Phone number", layout.findViewById<TextView>(R.id.rowValue).text.toString())
        assertEquals(View.VISIBLE, layout.findViewById<View>(R.id.rowLeadingIcon).visibility)
        assertEquals(View.VISIBLE, layout.findViewById<View>(R.id.rowTrailingContainer).visibility)
        assertEquals("Add", component.addButton.text.toString())
        // An Add-button row shows no trailing icon.
        assertEquals(View.GONE, layout.findViewById<View>(R.id.rowTrailingIcon).visibility)
    }

    @Test
    fun filledRowShowsTitleValueAndChevron() {
        val layout = row()
        val component = SettingsRowComponent()
        // This first bind leaves the trailing container visible, so the assertions below show the
        // second bind hiding it again.
        component.bind(layout, title = "", value = "x", trailingButtonText = "Add", hasTrailingContainer = true)
        component.bind(
            layout,
            title = "Store address",
            value = "1 Main St, Pune, 411001, MH",
            trailingIcon = R.drawable.v2_chevron_right,
            showTrailingPlusIcon = false,
            textColor = R.color.black
        )
        assertEquals(View.VISIBLE, layout.findViewById<View>(R.id.rowTitle).visibility)
        assertEquals("Store address", layout.findViewById<TextView>(R.id.rowTitle).text.toString())
        assertEquals(View.GONE, layout.findViewById<View>(R.id.rowLeadingIcon).visibility)
        assertEquals(View.VISIBLE, layout.findViewById<View>(R.id.rowTrailingIcon).visibility)
        // Without hasTrailingContainer the second bind hides the Add container the first one
        // showed.
        assertEquals(View.GONE, layout.findViewById<View>(R.id.rowTrailingContainer).visibility)
    }
}
