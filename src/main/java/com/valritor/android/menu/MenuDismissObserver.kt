/*
 * Handles a backdrop tap while a menu awaits a choice: it detaches both popup observers, resumes
 * the waiting coroutine with an empty result, then closes the popup.
 */
package com.valritor.android.menu

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.valritor.android.common.Result

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class MenuDismissObserver<T>(
  private val continuation: CancellableContinuation<Result<T>>,
  private val popup: MenuPopup<T>,
  private val activity: AppCompatActivity
) : Observer<Unit> {

  override fun onChanged(value: Unit?) {
    popup.selections.removeObservers(activity)
    popup.clicks.removeObservers(activity)

    // Resuming is skipped once the coroutine has already finished or been cancelled.
    if (continuation.isActive) {
      continuation.resume(Result.empty())
    }
    popup.dismiss()
  }
}
