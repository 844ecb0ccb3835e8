/*
 * Fetches a theme action for an image call-to-action, stores it on the component data and shows
 * its description in a text view, with the fetch running in this view model's coroutine scope.
 */
package com.valritor.android.themes.components.image_cta

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import com.valritor.android.repo.StoreRepo
import com.valritor.android.themes.components.core.Component
import com.valritor.android.themes.components.theme_router.ThemeActionViewModel
import kotlinx.coroutines.launch

class ImageCtaViewModel(): ViewModel() {

    private val storeLazy by lazy { StoreRepo.getInstance() }

    fun fetchAction(context: AppCompatActivity, imageCta: Component.ImageCtaData, textView: TextView) {
        val prodMultiAddViewModel = ViewModelProviders.of(context).get(ThemeActionViewModel::class.java)
        viewModelScope.launch {
            val themeAction = prodMultiAddViewModel.fetchAction(context)
            imageCta.action = themeAction
            // Both lookups use the activity's ViewModelStore with the same class key, so this is
            // the same ThemeActionViewModel instance as above; the text is set only when the fetch
            // gave a non-null action.
            val actionActvity = ViewModelProvider(context).get(ThemeActionViewModel::class.java)
            if (imageCta.action != null) {
                textView.text = actionActvity.describeAction(imageCta.action!!)
            }
        }
    }
}
