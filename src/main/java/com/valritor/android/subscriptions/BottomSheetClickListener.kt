/*
 * On every click, creates a new NewSubscriptionBottomSheet that shares this LiveData and shows it
 * through the activity's support fragment manager with the tag bottom_sheet.
 */
package com.valritor.android.subscriptions

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

internal class BottomSheetClickListener(
  private val liveData: MutableLiveData<HashMap<String, Any>>,
  private val activity: AppCompatActivity) :
  View.OnClickListener {
  override fun onClick(view: View?) {
    val bottomSheet = NewSubscriptionBottomSheet(liveData)
    bottomSheet.show(activity.supportFragmentManager, "bottom_sheet")
  }

}
