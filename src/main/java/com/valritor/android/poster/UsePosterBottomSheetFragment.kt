/*
 * Shows a bottom sheet of actions for a rendered poster: share it to WhatsApp, Instagram or any
 * app, save it, or pass it to the poster view model's picker as a catalog thumbnail, catalog
 * banner or product thumbnail. newInstance puts the image name into the arguments and shows the
 * sheet, and onCreateView reads that name back and binds to the activity-scoped PosterViewModel.
 * Every button first runs saveImageToLocal, which captures the shared companion card view and
 * writes it to a file. The button's own callback then uses the saved path and dismisses the sheet.
 */
package com.valritor.android.poster

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.assets.intents.startIntentForSharing
import com.valritor.android.assets.shareInstagramImage
import com.valritor.android.binding.UsePosterBottomsheetBinding
import com.valritor.android.common.MediaHelper
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.common.ui.showToast
import com.valritor.android.viewmodel.ActivityResolver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UsePosterBottomSheetFragment : BottomSheetDialogFragment() {
  companion object {
    /**
     * Shared by all instances through the companion object. As a lateinit var it must be assigned
     * before any button is pressed, or reading it for the capture throws
     * UninitializedPropertyAccessException.
     */
    lateinit var card: ConstraintLayout

    /**
     * Returns nothing, because it shows the sheet itself under the tag "UsePosterBottomSheet". The
     * "imageName" key must match the key read in onCreateView.
     */
    fun newInstance(supportFragment: FragmentManager, imageName: String) {
      val fragment = UsePosterBottomSheetFragment()
      val bundle = Bundle()
      bundle.putString("imageName", imageName)
      fragment.arguments = bundle
      fragment.show(supportFragment, "UsePosterBottomSheet")
    }
  }
  private var _binding: UsePosterBottomsheetBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView. Outside that window _binding is null and
   * the !! throws.
   */
  private val binding get() = _binding!!
  lateinit var parentActivity: AppCompatActivity
  lateinit var imageName: String
  lateinit var posterViewModel: PosterViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.DialogStyle)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = UsePosterBottomsheetBinding.inflate(layoutInflater)
    // The cast throws ClassCastException if the resolved object is not an AppCompatActivity.
    parentActivity = ActivityResolver.resolve(context) as AppCompatActivity
    // A missing argument does not throw here. The fallback name is passed on to saveToTemp
    // unchanged.
    imageName = arguments?.getString("imageName") ?: ""
    // Scoped to the parent activity, so this sheet gets the same PosterViewModel instance as
    // anything else scoped to that activity.
    posterViewModel = ViewModelProvider(parentActivity)[PosterViewModel::class.java]
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the fragment does not hold on to a destroyed view hierarchy; any later binding
    // access throws.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    this.setCurvedBackground(view)
    binding.apply {
      // The sheet is dismissed only after the share intent starts, which happens once the file has
      // been written.
      shareWhatsapp.setOnClickListener { saveImageToLocal { filePath ->
        parentActivity.startIntentForSharing(null, "New message", File(filePath), whatsapp = true)
        dismissBottomSheetSafely(this@UsePosterBottomSheetFragment)
      } }
      shareInstagram.setOnClickListener { saveImageToLocal { filePath ->
        shareInstagramImage(parentActivity,  File(filePath))
        dismissBottomSheetSafely(this@UsePosterBottomSheetFragment)
      }  }
      // This callback ignores the path, since the written file is itself the result; the toast
      // confirms the save.
      download.setOnClickListener { saveImageToLocal(false) {
        dismissBottomSheetSafely(this@UsePosterBottomSheetFragment)
        parentActivity.showToast("Image saved")
      }  }
      more.setOnClickListener { saveImageToLocal { filePath -> parentActivity.startIntentForSharing(null, "", File(filePath), whatsapp = false); dismissBottomSheetSafely(this@UsePosterBottomSheetFragment) } }
      // The same saved file goes to openPicker with a different kind on each of the three picker
      // buttons.
      setCollectionThumbnail.setOnClickListener { saveImageToLocal { path -> posterViewModel.openPicker(parentActivity, PosterImageKind.CATALOG_THUMBNAIL, path); dismissBottomSheetSafely(this@UsePosterBottomSheetFragment) } }
      setCollectionCover.setOnClickListener { saveImageToLocal { path -> posterViewModel.openPicker(parentActivity, PosterImageKind.CATALOG_BANNER, path); dismissBottomSheetSafely(this@UsePosterBottomSheetFragment) } }
      setProductThumbnail.setOnClickListener { saveImageToLocal { path -> posterViewModel.openPicker(parentActivity, PosterImageKind.PRODUCT_THUMBNAIL, path); dismissBottomSheetSafely(this@UsePosterBottomSheetFragment) } }
    }
  }

  // Renders the poster card to a bitmap on the main thread, saves it under imageName on the IO dispatcher and hands the saved path to onSaved.
  private fun saveImageToLocal(showLoading: Boolean = true, onSaved: (path: String) -> Unit) {
    // The coroutine runs in the view model's scope, so it is not cancelled when this fragment's
    // view is destroyed.
    posterViewModel.viewModelScope.launch(Dispatchers.Main) {
      // Capture stays on the main thread, where views are drawn; only the file write moves to IO.
      val bitmap = MediaHelper.captureView(card)
      val path = withContext(Dispatchers.IO) {
        MediaHelper.saveToTemp(imageName, bitmap)
      }
      // withContext returns to Main, so callbacks can start activities and show toasts.
      onSaved(path)
    }
  }
}
