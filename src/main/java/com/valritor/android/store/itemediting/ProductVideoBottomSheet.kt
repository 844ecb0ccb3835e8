/*
 * Shows a bottom sheet where the user enters a YouTube or Vimeo link for a product video, checks
 * it, downloads a thumbnail into the cache trash folder and passes the result to the hosting
 * activity. onViewCreated reads any existing link from the ImageSuggestionHelper singleton, picks
 * the starting video type, then builds the InputField and a two-option MediaSelectionView. Typing
 * stores the text in youtubeLink or vimeoLink, based on videoType, and switching type calls
 * applyVideoLink, so each provider keeps its own draft. save does its download work on
 * Dispatchers.IO inside itemViewModel.runAction and reports success through
 * GeneralBottomSheetCallback, which the activity must implement or the cast throws.
 */
package com.valritor.android.store.itemediting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.common.AppPaths
import com.valritor.android.common.MediaHelper
import com.valritor.android.common.api.AuthServiceProvider
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.pexel.ImageSuggestionHelper
import com.valritor.android.store.runAction
import com.valritor.android.uiComponents.GeneralBottomSheetCallback
import com.valritor.android.uiComponents.InputField
import com.valritor.android.uiComponents.MediaOption
import com.valritor.android.uiComponents.MediaSelectionView
import com.valritor.android.viewmodel.ActivityResolver
import com.valritor.android.viewmodel.ItemViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProductVideoBottomSheet : BottomSheetDialogFragment() {
  /**
   * Becomes true only when an existing link was found in onViewCreated, and then feeds the choice
   * of the preselected option.
   */
  private var hasExistingVideo: Boolean = false
  /**
   * Holds "YOUTUBE" or "VIMEO"; for any other value the text watcher and applyVideoLink do
   * nothing, while save treats it as Vimeo.
   */
  var videoType: String = "YOUTUBE"
  /**
   * Each provider keeps its own draft link, so switching back and forth restores what was typed
   * for that provider.
   */
  var youtubeLink: String = ""
  var vimeoLink: String = ""
  private val pexelMediaSource: ImageSuggestionHelper by lazy { ImageSuggestionHelper.getInstance() }
  lateinit var itemViewModel: ItemViewModel
  lateinit var buttonCard: ConstraintLayout
  lateinit var videoHelper: InputField
  lateinit var videoLayout: ConstraintLayout
  lateinit var videoSelection: ConstraintLayout

  /**
   * Must run after videoHelper is assigned, because the text watcher is attached to its editText.
   */
  private fun bindButtons(view: View, activity: AppCompatActivity) {
    val primaryButton = view.findViewById<Button>(R.id.primaryButton)
    val closeButton = view.findViewById<ImageView>(R.id.buttonClose)
    primaryButton.setOnClickListener { save(activity) }
    closeButton.setOnClickListener { dismiss() }
    videoHelper.editText.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(
        sequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
      ) {
      }

      override fun onTextChanged(
        sequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
      ) {
      }

      // Stores the current text in the draft for the active provider, so a later type switch and
      // back brings it back; an empty field stores "".
      override fun afterTextChanged(editable: Editable?) {
        if (videoType == "YOUTUBE") {
          youtubeLink = if (editable.toString()
              .isNotEmpty()
          ) editable.toString() else ""
        } else if (videoType == "VIMEO") {
          vimeoLink = if (editable.toString()
              .isNotEmpty()
          ) editable.toString() else ""
        }
      }
    })
  }

  /**
   * Swaps the input label and value to the draft of the current videoType, then re-renders the
   * field so the change is shown.
   */
  private fun applyVideoLink() {
    if (videoType == "YOUTUBE") {
      videoHelper.labelText = "Youtube link"
      videoHelper.value = youtubeLink
    } else if (videoType == "VIMEO") {
      videoHelper.labelText = "Vimeo link"
      videoHelper.value = vimeoLink
    }
    videoHelper.render()
  }

  /**
   * Stops at the first failing check, either the field's own validation or the provider URL
   * pattern, so no download starts for a rejected link.
   */
  private fun save(activity: AppCompatActivity) {
    if (!videoHelper.isValid()) {
      videoHelper.showError("Please enter a valid link")
      return
    }
    if (videoType == "YOUTUBE") {
      if (!videoHelper.text.contains("?v=") && !videoHelper.text.contains("youtu.be/")) {
        videoHelper.showError("Invalid youtube link")
        return
      }
      // Video id from either a "watch?v=" link or a short "youtu.be/" link
      val sId = if (videoHelper.text.contains("?v=")) videoHelper.text.split("?v=")[1].split("&")[0]
      else
        videoHelper.text.split(".be/")[1].split("?")[0]
      itemViewModel.runAction(activity, buttonCard) {
        // The thumbnail goes to trash/<id>.jpg in the cache directory, and whether that file
        // exists after the download is the only success check.
        val trashImagePath =
            AppPaths.CacheDirectory.getPath() + "/trash/${sId}.jpg"
        pexelMediaSource.setSourceUrl(videoHelper.text)
        withContext(Dispatchers.IO) {
          MediaHelper.downloadImage(
              trashImagePath,
              "https://img.youtube.com/vi/$sId/0.jpg"
          )
        }
        // When no file was written, the link is reported as invalid and the activity callback is
        // not called.
        if (!File(trashImagePath).exists()) {
          videoHelper.showError("Invalid youtube link")
        } else {
          (activity as GeneralBottomSheetCallback).callBack(
              videoType,
              trashImagePath,
              this@ProductVideoBottomSheet,
              buttonCard,
              hashMapOf()
          )
        }
      }
    } else {
      if (!videoHelper.text.contains("vimeo.com/")) {
        videoHelper.showError("Invalid vimeo link")
        return
      }
      val vimeoId = videoHelper.text.split(".com/")[1]
      itemViewModel.runAction(activity, buttonCard) {
        // The string returned for the Vimeo id is then used as the URL of the thumbnail download.
        val thumbnailUrl = withContext(Dispatchers.IO) {
          AuthServiceProvider.getInstance()
              .fetchUploadUrl(vimeoId)
        }
        val trashImagePath =
            AppPaths.CacheDirectory.getPath() + "/trash/${vimeoId}.jpg"
        pexelMediaSource.setSourceUrl(videoHelper.text)
        withContext(Dispatchers.IO) {
          MediaHelper.downloadImage(trashImagePath, thumbnailUrl)
        }
        if (!File(trashImagePath).exists()) {
          videoHelper.showError("Invalid vimeo link")
        } else {
          (activity as GeneralBottomSheetCallback).callBack(
              videoType,
              trashImagePath,
              this@ProductVideoBottomSheet,
              buttonCard,
              hashMapOf()
          )
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.v2_product_video_bottom_sheet, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // If no activity can be resolved, setup stops here and the lateinit fields stay unassigned.
    val activity = ActivityResolver.resolve(view.context) ?: return
    UiExtensions.setCurvedBackground(this@ProductVideoBottomSheet, view)
    itemViewModel = ViewModelProvider(this)[ItemViewModel::class.java]
    val startValue = pexelMediaSource.getExistingLink()
    view.findViewById<TextView>(R.id.editStatusText).text =
      if (startValue.isNullOrEmpty()) "Add product video"
      else run {
        hasExistingVideo = true
        // Any existing link containing "vimeo" counts as Vimeo; every other link counts as
        // YouTube.
        if (startValue.contains("vimeo")) {
          vimeoLink = startValue
          videoType = "VIMEO"
        } else {
          youtubeLink = startValue
          videoType = "YOUTUBE"
        }
        "Edit product video"
      }
    buttonCard = view.findViewById(R.id.buttonCard)
    videoLayout = view.findViewById(R.id.videoLayout)
    videoSelection = view.findViewById(R.id.videoSelection)
    // Chosen after the existing link has been classified, so the first label matches the
    // preselected provider.
    var label = if (videoType == "YOUTUBE") "Youtube link" else "Vimeo link"
    videoHelper = InputField(
      activity,
      videoLayout,
      label,
      startValue = startValue
    ).also { it.render() }
    // Follows the same "vimeo" test as above, so the preselected option matches videoType.
    val selectVimeo = hasExistingVideo && startValue != null && startValue.isNotEmpty() &&
      startValue.contains("vimeo")
    val youtubeOption = MediaOption("YouTube", null, "YOUTUBE", !selectVimeo, false, null)
    val vimeoOption = MediaOption("Vimeo", null, "VIMEO", selectVimeo, false, null)
    MediaSelectionView(
      activity,
      videoSelection,
      null,
      youtubeOption,
      vimeoOption,
      R.color.uiBrand,
      R.color.uiBrandLight5,
      null,
      true,
      true
    ) { option ->
      videoType = option.key
      applyVideoLink()
    }.render()
    // Fills the field with the stored draft for the starting type before the buttons and the text
    // watcher are bound.
    applyVideoLink()
    bindButtons(view, activity)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

}
