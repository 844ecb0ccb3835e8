/*
 * Stores the checked radio id in the shared selectedMode that ConfirmInputClickListener reads, and
 * shows either the edit text or the spinner.
 */
package com.valritor.android.bulk_edit

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import com.valritor.android.R
import java.util.concurrent.atomic.AtomicReference

class RadioModeChangeListener(
        private val selectedMode: AtomicReference<Int?>,
        private val editText: EditText,
        private val spinner: Spinner
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The id is stored before the when, so an id matching neither branch is still recorded but
        // leaves visibility unchanged.
        selectedMode.set(checkedId)
        when (checkedId) {
            R.id.edittext_radioButton -> {
                spinner.visibility = View.GONE
                editText.visibility = View.VISIBLE
            }
            R.id.spinner_radioButton -> {
                editText.visibility = View.GONE
                spinner.visibility = View.VISIBLE
            }
        }
    }
}
