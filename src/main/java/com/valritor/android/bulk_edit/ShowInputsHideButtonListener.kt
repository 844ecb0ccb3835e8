/*
 * Hides both inputs and shows the button on click, the reverse of HideInputsShowButtonListener.
 * Which views each one shows or hides follows its calls, not its name.
 */
package com.valritor.android.bulk_edit

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews

class ShowInputsHideButtonListener(
        private val firstInput: EditText,
        private val secondInput: EditText,
        private val button: Button
) : View.OnClickListener {
    override fun onClick(v: View?) {
        hideViews(firstInput, secondInput)
        showViews(button)
    }
}
