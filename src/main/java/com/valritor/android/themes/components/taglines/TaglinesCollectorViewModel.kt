/*
 * Keeps an in-memory list of tagline strings that the user edits through dialogs, and signals
 * every change through the changes LiveData so observers can re-read the list. Adding goes
 * straight to an input dialog. editItem first asks through a selection dialog whether to edit or
 * delete the entry at a position, then either hands off to editTagline or removes the entry
 * itself. All three paths change taglines before posting to changes.
 */
package com.valritor.android.themes.components.taglines

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.options.OptionBottomSheet
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.themes.components.banner.BannerAction
import kotlinx.coroutines.launch

class TaglinesCollectorViewModel : ViewModel() {

  private val storeLazy = lazy { StoreRepository.StoreHolderFactory.getInstance() }

  /**
   * Observers read this list directly, because the LiveData carries no data.
   */
  val taglines = mutableListOf<String>()
  /**
   * Posting Unit only signals that taglines changed. postValue hands the value to the main thread,
   * so several quick posts may arrive as one notification.
   */
  val changes = MutableLiveData<Unit>()

  fun showAddDialog(context: AppCompatActivity) {
    val ctx = context
    DialogUtils.showInputDialog(
        context = ctx,
        title = ctx.getString(R.string.enter_tagline),
        initialText = "",
        inputHint = "Tagline",
        subHeading = ctx.getString(R.string.describe_tagline), maxLines = 3, onPositive = {
      it?.let { result ->
        taglines.add(result)
        changes.postValue(Unit)
      }
    })

  }

  fun editItem(context: AppCompatActivity, position: Int) {
    val dialog = OptionBottomSheet(TaglineActions.getActions(), ("Banner Options"))
    // The dialog is awaited inside viewModelScope, so the wait is cancelled if the ViewModel is
    // cleared first.
    viewModelScope.launch {
      val result = dialog.awaitSelection(context)
      DialogUtils.dismiss(dialog)
      if (result.isSuccess()) {
        when (result.getData()!!) {
          BannerAction.EDIT_COMPONENT -> if (taglines.size > position) editTagline(context, position)
          // The size check keeps a stale position from reaching removeAt, for example position 3
          // in a two-item list.
          BannerAction.DELETE_COMPONENT -> if (taglines.size > position) {
            taglines.removeAt(position)
            changes.postValue(Unit)
          }
          else -> {
          }
        }
      }
    }

  }

  fun editTagline(context: AppCompatActivity, position: Int) {
    // An empty list returns early. Callers must still pass a position inside the list, because
    // taglines[position] is read without a bounds check.
    if (taglines.isNullOrEmpty()) return
    val ctx = context

    DialogUtils.showInputDialog(
        title = ctx.getString(R.string.enter_tagline), inputHint = "Tagline",
        initialText = taglines[position], subHeading = ctx.getString(R.string.describe_tagline),
        context = context, isMultiLine = false, maxLines = 3, onPositive = {
      it?.let { result ->
        // An emptied tagline removes the entry instead of storing a blank one
        if (result.isEmpty()) taglines.removeAt(position)
        else taglines[position] = result
        // Removal and replacement both end here, so observers are notified in either case.
        changes.postValue(Unit)
      }
    })

  }

}
