/*
 * Shows a bottom sheet that edits one poster element: a text's content, color and visibility, or
 * an image's visibility and source via the gallery picker. showSheet puts the settings into the
 * fragment arguments and sets the activity as the callback, and onViewCreated reads them back and
 * builds the controls. Hide toggles, color picks and typed text go straight to PosterViewBinder as
 * they happen; nothing is applied on close. The edited views and the callback are held only in
 * memory, so a recreated sheet closes itself.
 */
package com.valritor.android.poster

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.valritor.android.R
import com.valritor.android.assets.logging.AppContextProvider
import com.valritor.android.assets.intents.startPhotoPicker
import com.valritor.android.binding.PosterEditBottomSheetBinding
import com.valritor.android.common.DrawableBuilder
import com.valritor.android.common.DrawableCornerRadius
import com.valritor.android.common.DrawableShape
import com.valritor.android.common.DrawableStroke
import com.valritor.android.common.DrawableStyle
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.common.ui.showViews
import com.valritor.android.store.PhotoRequestCode
import com.valritor.android.viewmodel.ActivityResolver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

/**
 * Which of textView or imageView is non-null decides whether the sheet edits a text or an image.
 */
class PosterEditBottomSheet(val textView: TextView? = null, val imageView: ImageView? = null) : BottomSheetDialogFragment() {
    private var viewBinding : PosterEditBottomSheetBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, because viewBinding is null then.
     */
    val binding : PosterEditBottomSheetBinding get() = viewBinding!!
    private var isImageSelector = false
    lateinit var parentActivity : AppCompatActivity
    /**
     * Set by showSheet before show and never restored, so it is the marker that onViewCreated
     * checks.
     */
    lateinit var mCallback: PosterViewBinder

    private var header = ""
    private var colorList = arrayListOf<String>(  )
    private var editTextValue = ""
    /**
     * -1 equals Color.WHITE as an int, so with the default a "#FFFFFF" entry in colorList starts
     * checked.
     */
    private var currentColor = -1

    companion object {
        fun showSheet(
            posterCreationActivity: PosterCreationActivity,
            header: String,
            isImageSelector: Boolean = false,
            colorList: ArrayList<String> = arrayListOf(),
            editTextValue: String,
            textView: TextView? = null,
            imageView: ImageView? = null,
            currentColor: Int = -1
        ) {

            // Views cannot go into a Bundle, so they travel through the constructor and are lost
            // if the fragment is recreated.
            val bottomSheet = PosterEditBottomSheet(
                textView,
                imageView
            )

            val args = Bundle()
            args.putString("header", header)
            args.putBoolean("isImageSelector", isImageSelector)
            args.putStringArrayList("colorList", colorList)
            args.putString("editTextValue", editTextValue)
            args.putInt("currentColor", currentColor)
            bottomSheet.arguments = args

            bottomSheet.mCallback = posterCreationActivity

            bottomSheet.show(
                posterCreationActivity.supportFragmentManager,
                "PosterEditBottomSheet"
            )
        }
    }

    private fun setupViews() = with(binding) {
        headerText.text = this@PosterEditBottomSheet.header
        textView?.run {
            // Text made only of spaces counts as hidden; for example, "  " shows the unhide label
            // with editing and colors off.
            if (text.toString().replace(" ", "").isEmpty()) {
                hideText.text = "Unhide"
                editText.isEnabled = false
                hideViews(colorRadioGroup)
            } else {
                editText.isEnabled = true
                if (imageView == null) showViews(colorRadioGroup)
                hideText.text = "Hide"
            }
        }

        // Here the field works as a button: it cannot be typed in, and a tap starts the gallery
        // picker with the gallery request code.
        if (isImageSelector) {
            editText.isFocusable = false
            editText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ccp_down_arrow,0)
            hideViews(hideText, colorRadioGroup)

            editText.setOnClickListener {
                startPhotoPicker(parentActivity,1, PhotoRequestCode.GALLERY_REQUEST_CODE.requestCode)
            }
        } else {
            editText.isFocusable = true
            editText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            hideViews(imageCroppingLayout)
            showViews(hideText, colorRadioGroup)
        }

        // This runs after the branches above, so an image target always loses the text field and
        // colors, whatever they set.
        imageView?.run {
            hideViews(editText, colorRadioGroup)
        }

        val hide = getString(R.string.hide)
        val unHide = getString(R.string.un_hide)

        // The label is read before it is toggled, so the callback gets true when the element is
        // about to be hidden.
        hideText.setOnClickListener {
            if (imageView != null) {
                mCallback.bindImage(imageView, hideText.text == hide)
            } else {
                // Throws if neither a textView nor an imageView was given.
                mCallback.bindText(textView!!, hideText.text == hide, editText.text.toString())
            }
            if (hideText.text == hide) {
                hideText.text = unHide
                editText.isEnabled = false
                hideViews(colorRadioGroup)
            } else {
                editText.isEnabled = true
                if (imageView == null) showViews(colorRadioGroup)
                hideText.text = hide
            }
        }

        crossIcon.setOnClickListener {
            dismissBottomSheetSafely(this@PosterEditBottomSheet)
        }

        // A placeholder that is never added to the group, so a click works even when no color
        // matched currentColor.
        var selectedRadio: RadioButton = RadioButton(parentActivity)
        colorRadioGroup.orientation = LinearLayout.HORIZONTAL
        // Color.parseColor throws IllegalArgumentException on a malformed entry, which stops the
        // whole setup.
        for (colorString in colorList) {
            val radio = RadioButton(parentActivity)
            radio.buttonTintList = ColorStateList.valueOf(Color.parseColor(colorString))
            if (Color.parseColor(colorString) == currentColor) {
                radio.isChecked = true
                selectedRadio = radio
            }
            radio.setOnClickListener { view ->
                selectedRadio.isChecked = (view as RadioButton) == selectedRadio
                radio.isChecked = true

                mCallback.bindTitle(textView!!, colorString)
            }
            colorRadioGroup.addView(radio)
        }

        editText.also { dialogEt ->
            dialogEt.setText(editTextValue)
            dialogEt.background = buildBackground(DrawableStroke(1, R.color.uiLightGray2))
            dialogEt.addTextChangedListener(object : TextWatcher {
                // Each edit thickens the border to 2 in uiBrand and passes the full current text
                // to the callback.
                override fun afterTextChanged(s: Editable?) {
                    dialogEt.background = buildBackground(DrawableStroke(2, R.color.uiBrand))
                    mCallback.bindDescription(textView!!, s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }

        // These buttons only restyle themselves and never call the callback; the others are not
        // reset.
        btnFitText.setOnClickListener {
            styleTextView(btnFitText)
        }
        btnStretchText.setOnClickListener {
            styleTextView(btnStretchText)
        }
        btnFillText.setOnClickListener {
            styleTextView(btnFillText)
        }
    }

    /**
     * The keys match those written in showSheet, and the fallbacks apply when the arguments are
     * absent.
     */
    private fun readArguments() {
        header = arguments?.getString("header") ?: ""
        isImageSelector = arguments?.getBoolean("isImageSelector") ?: false
        colorList = arguments?.getStringArrayList("colorList") ?: arrayListOf()
        editTextValue = arguments?.getString("editTextValue") ?: ""
        // getInt gives 0 for a missing key in an existing bundle; -1 comes only when arguments is
        // null.
        currentColor = arguments?.getInt("currentColor") ?: -1
    }

    private fun styleTextView(btnFitText: TextView) {
        btnFitText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(parentActivity, R.color.innerBorder))
        btnFitText.setTextColor(ContextCompat.getColor(parentActivity, R.color.white))
    }

    /**
     * Builds a white rectangle with radius 8 on each corner, and only the stroke changes between
     * calls.
     */
    private fun buildBackground(stroke: DrawableStroke): Drawable? {
        return DrawableBuilder(
            parentActivity,
            DrawableStyle(
                DrawableShape.RECTANGLE,
                DrawableCornerRadius(8, 8, 8, 8),
                stroke,
                R.color.white, null, null
            )
        ).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, and onCreate comes before that.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = PosterEditBottomSheetBinding.inflate(layoutInflater)
        // setupViews needs parentActivity for the radio buttons and colors, and it runs only after
        // this.
        parentActivity = ActivityResolver.resolveActivity(context) as AppCompatActivity
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created after a rotation, the sheet has neither its callback nor the poster view it
        // edits, so it is closed.
        if (!this::mCallback.isInitialized) {
            // Returns before readArguments and setupViews, whose clicks would call the unset
            // mCallback.
            dismissBottomSheetSafely(this)
            return
        }
        setCurvedBackground(this, view)
        // Back and outside taps do not close the sheet, so only the cross icon closes it.
        isCancelable = false
        // The fields must be filled before setupViews reads them.
        readArguments()
        setupViews()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // The transaction adds the fragment without a container, so it shows as a dialog.
            val transaction = manager.beginTransaction()
            transaction.add(
                this, tag
            )
            transaction.commit()
        } catch (ise: IllegalStateException) {
            Timber.tag(AppContextProvider.getContext()).e(ise)
        }
    }
}
