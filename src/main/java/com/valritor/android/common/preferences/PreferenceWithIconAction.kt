/*
 * Renders a preference row with a title, a description, a leading image, and an optional trailing
 * glyph button and colour chip, and reports taps through two LiveData fields. The leading image
 * comes from iconPath or caption when either is set. Otherwise it uses a drawable resource, or,
 * when that is null, a letter avatar from the title shown in a separate ImageView. Tapping the
 * image opens a details dialog only when there is something to show, a long press on the row posts
 * to longClickEvents, and the glyph button posts to clickEvents. Callers change fields and then
 * call refresh to rebind.
 */
package com.valritor.android.common.preferences

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.valritor.android.R
import com.valritor.android.common.extensions.getResourceUri
import com.valritor.android.common.extensions.hide
import com.valritor.android.common.extensions.loadImage
import com.valritor.android.common.extensions.makeVisible
import com.valritor.android.common.extensions.show
import com.valritor.android.common.extensions.showDetailsDialog
import com.valritor.android.util.toActivity
import com.amulyakhare.textdrawable.TextDrawable
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import java.io.File
import java.util.Locale

class PreferenceWithIconAction constructor(context: Context,
                                           private var title: String,
                                           var description: String,
                                           var iconPath: String?,
                                           var caption: String?,
                                           val hideCategoryIcon: Boolean = true,
                                           var backgroundColor: Int? = null,
                                           @DrawableRes
                                           val fallbackIconRes: Int? = R.drawable.bikayilogo,
                                           @ColorInt
                                           val chipColor: Int? = null,
                                           @ColorRes
                                           var textColorRes: Int = R.color.red,
                                           var primaryIcon: String = "\uF142") : Preference(context) {

    /**
     * Both fields carry Unit, so they only signal that a tap happened, not where or on what.
     */
    val longClickEvents = MutableLiveData<Unit>()
    val clickEvents = MutableLiveData<Unit>()

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        val activity = context.toActivity()
        val view = holder?.itemView ?: return

        // backgroundColor is treated as a colour resource id, not a colour value, because it is
        // passed through resources.getColor.
        backgroundColor?.let {
            view.setBackgroundColor(context.resources.getColor(it))
        }

        view.findViewById<TextView>(R.id.categoryHeader).text = title
        val builder = Fresco.newDraweeControllerBuilder()

        iconPath?.run { builder.setUri(Uri.fromFile(File(this))) }

        val imageIconImage = view.findViewById<ImageView>(R.id.imageIconImage)
        // The avatar view is hidden at the start of every bind, so a reused row does not keep an
        // avatar from an earlier binding.
        imageIconImage.hide()

        val dView = view.findViewById<SimpleDraweeView>(R.id.imageIcon)
        show(dView)
        // The fallback path is taken only when both values are null or empty; with iconPath null
        // and caption null, for example, the fallback resource is used, while a set iconPath goes
        // to loadImage.
        if (iconPath.isNullOrEmpty() && caption.isNullOrEmpty()) {
            if (fallbackIconRes != null) {
                val uri = activity?.getResourceUri(fallbackIconRes)
                builder.setUri(Uri.parse(uri))

                dView.setImageURI(uri)
            } else {
                // Letter avatar built from the first character of the title
                val letterDrawable = TextDrawable.builder().buildRound(title.substring(0, 1).uppercase(Locale.getDefault()),
                        paletteColors.random())
                // The drawee is hidden so only the letter avatar shows; the title needs at least
                // one character, or substring(0, 1) throws.
                dView.hide()
                show(imageIconImage)
                imageIconImage.setImageDrawable(letterDrawable)
            }
        } else {
            // Null values are passed as empty strings because loadImage takes non-null arguments;
            // on this path at least one of the two is set.
            dView.loadImage(currentImageUri = iconPath ?: "",
            storagePath = "", caption = caption ?: "", weight = "pref_icon")
        }

        view.findViewById<TextView>(R.id.categoryDescription).text = description

        view.setOnLongClickListener {
            longClickEvents.value = Unit
            true
        }

        dView.setOnClickListener {
            // This is the same test as in the bind: with no icon path and no caption there is
            // nothing for the details dialog to show, so the tap is ignored.
            if (iconPath.isNullOrEmpty() && caption.isNullOrEmpty()) {
                return@setOnClickListener
            }
            (activity as Activity).showDetailsDialog(iconPath, caption)
        }

        val primaryIconView = view.findViewById<Button>(R.id.categoryIcon)
        primaryIconView.text = primaryIcon
        // textColorRes is resolved through the activity's resources; with no activity the button
        // keeps the text colour from its layout.
        if (activity != null) primaryIconView.setTextColor(activity.resources.getColor(textColorRes))
        // The button is made visible first and hidden just below when hideCategoryIcon is true, so
        // the default leaves it hidden while still wired to clickEvents.
        primaryIconView.makeVisible()
        primaryIconView.setOnClickListener { clickEvents.value = Unit }

        if (hideCategoryIcon) primaryIconView.hide()

        // chipColor is a colour value applied directly, unlike backgroundColor; when it is null
        // the chip is hidden, so a reused row does not keep a chip from an earlier binding.
        chipColor?.let {
            val colorChip = view.findViewById<Button>(R.id.colorChip)
            show(colorChip)
            colorChip.setBackgroundColor(it)
        } ?: view.findViewById<Button>(R.id.colorChip).hide()

        super.onBindViewHolder(holder)
    }

    /**
     * This only stores the new title; call refresh so the change reaches the bound view.
     */
    fun setTitle(newTitle: String) {
        title = newTitle
    }

    /**
     * notifyChanged asks the preference framework to rebind this row, which reruns
     * onBindViewHolder with the current field values.
     */
    fun refresh() = notifyChanged()

    /** A long press on the row asks to delete the image it shows. */
    val deleteItem: MutableLiveData<Unit>
        get() = longClickEvents

    /** The local copy of the image, shown before the remote one. Call [refreshViewImage] to show it. */
    fun preViewImage(path: String?) {
        iconPath = path
    }

    /** The remote image (its eTag), shown when there is no local copy. */
    fun viewImage(eTag: String?) {
        caption = eTag
    }

    fun refreshViewImage() = refresh()
}
