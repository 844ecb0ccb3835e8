package com.valritor.android.viewmodel.media

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.valritor.android.store.PhotoViewModel

/**
 * The media cards of a screen (camera, gallery): a picked card starts that source through the
 * screen's [PhotoViewModel], which hands the photos back in the screen's activity result.
 */
class MediaViewModel : ViewModel() {

    /** Starts the source [option] ("CAMERA" or "GALLERY") for one photo, uncropped. */
    fun selectMedia(context: AppCompatActivity, photoViewModel: PhotoViewModel, option: String) {
        photoViewModel.handleSourceChoice(context, 1, null, option)
    }
}
