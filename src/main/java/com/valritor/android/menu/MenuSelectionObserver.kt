/*
 * Turns a menu row tap into the result of awaitSelection, resuming the suspended coroutine with
 * the chosen key and closing the popup.
 */
package com.valritor.android.menu

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.valritor.android.common.Result
import com.valritor.android.common.SingleUseValue

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class MenuSelectionObserver<T>(
  private val continuation: CancellableContinuation<Result<T>>,
  private val popup: MenuPopup<T>,
  private val activity: AppCompatActivity
) : Observer<SingleUseValue<T>?> {

  override fun onChanged(selection: SingleUseValue<T>?) {
    // A null value ends the wait with an empty result and detaches both observers.
    if (selection == null) {
      popup.selections.removeObservers(activity)
      popup.clicks.removeObservers(activity)
      continuation.resume(Result.empty())
      popup.dismiss()
      return
    }
    // When consume() returns null, nothing happens.
    selection.consume()?.let {
      continuation.resume(Result.success(it))
      popup.dismiss()
    }
  }
}
