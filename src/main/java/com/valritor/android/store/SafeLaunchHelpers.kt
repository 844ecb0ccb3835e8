/*
 * Extension helpers on ViewModel that run a suspend block in viewModelScope while showing progress
 * views, found by fixed ids in the given layout, and put those views back once the block returns.
 * The busy state is set synchronously before launch. The restoring lines run only if block
 * finishes without throwing or being cancelled.
 */
package com.valritor.android.store

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.common.ViewUtilities.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//*safeLaunch: A coroutine which keeps the "loading button" shown and "primary button" hidden while executing whatever function is passed to it*/
fun ViewModel.safeLaunch(context: AppCompatActivity, view: ConstraintLayout, spinnerText: String? = null, block :suspend  ()-> Unit):Job{
    val button =  view.findViewById<Button>(R.id.primaryButton)
    val inProgressAnimation = view.findViewById<ProgressBar>(R.id.inProgressAnimation)
    val loadingButton = view.findViewById<Button>(R.id.loadingButton)
    ViewUtils.show(inProgressAnimation, loadingButton)
    // The primary button is hidden and given the light background before launch, so the busy state
    // shows at once. The coroutine then sets the normal background back while the button is still
    // hidden.
    ViewUtils.hide(button)
    button.setBackgroundResource(R.drawable.background_light_brand_8px)
    return viewModelScope.launch(Dispatchers.Main) {
        button.setBackgroundResource(R.drawable.background_brand_8px)
        withContext(Dispatchers.Main) {
            // block runs on the main thread, so it may touch views but must suspend rather than
            // block during long work.
            block()
        }
        ViewUtils.show(button)
        ViewUtils.hide(loadingButton, inProgressAnimation)
    }

}

/*safeLaunch with a dialog box instead of a loading button*/
fun ViewModel.safeLaunch(context: AppCompatActivity,message: String, block: suspend ()-> Unit){
    // job is declared before the dialog so that the dialog's cancel callback can refer to it. The
    // dialog is dismissed only when block returns normally, so a cancelled job leaves dismissal to
    // the dialog itself.
    var job: Job? = null
    val dialog = DialogUtils.showProgressDialog(context,message) {
        job?.cancel()
    }

    job = viewModelScope.launch {
        block()
        DialogUtils.dismissDialog(dialog)

    }
}

fun ViewModel.safeLaunchMaterial(context: AppCompatActivity, view: ConstraintLayout, progressBitmap: Drawable? = null, block :suspend  ()-> Unit):Job{
    val primaryButtonMaterial =  view.findViewById<Button>(R.id.primaryButtonMaterial)
    val inProgressAnimation = view.findViewById<ProgressBar>(R.id.inProgressAnimation)
    val progressBarMaterial = view.findViewById<ProgressBar>(R.id.progress)
    // A given drawable is shown on the material progress bar; otherwise the default animation is
    // used. Both bars are hidden at the end either way.
    if(progressBitmap!= null){
        ViewUtils.show(progressBarMaterial)
        progressBarMaterial.indeterminateDrawable = progressBitmap
    } else {
        ViewUtils.show(inProgressAnimation)
    }


    val text = primaryButtonMaterial.text
    // The label is saved and cleared so the spinner shows on an empty button, and it is restored
    // after block completes.
    primaryButtonMaterial.text = ""
    return viewModelScope.launch(Dispatchers.Main) {
        withContext(Dispatchers.Main) {
            block()
        }
        ViewUtils.show(primaryButtonMaterial)
        primaryButtonMaterial.text = text
        ViewUtils.hide(inProgressAnimation, progressBarMaterial)



    }

}

fun ViewModel.safeLaunchSwitch(context: Context, view: ConstraintLayout, block :suspend  ()-> Unit):Job?{
    val progressLeft = view.findViewById<ProgressBar>(R.id.progressBarLeft)
    val progressRight = view.findViewById<ProgressBar>(R.id.progressBarRight)
    val button = view.findViewById<SwitchCompat>(R.id.switchButton)

    // Prevent rapid consecutive clicks. We wait for the callback that sets the tag to null
    if (button.tag == "set") {
        // A click that comes while a previous block is still running is undone by flipping the
        // switch back. No job is started, hence the null return.
        button.isChecked = !button.isChecked
        return null
    }

    button.tag = "set"

    if (button.isChecked) {
        ViewUtils.show(progressRight)
    } else {
        ViewUtils.show(progressLeft)
    }

    return viewModelScope.launch(Dispatchers.Main) {
        // Unlike the other variants, block runs on Dispatchers.Default, so it must not touch
        // views. Hiding the spinners and clearing the tag happen back on the main thread.
        withContext(Dispatchers.Default) {
            block()
        }

        ViewUtils.hide(progressRight, progressLeft)
        button.tag = null
    }

}
