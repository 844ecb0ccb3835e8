/*
 * Renders a preference row as a card with a title, a description, an optional action button and an
 * optional tappable image. A button click passes PreferenceAction.NEXT to clickEvents, the only
 * value this class ever gives it.
 */
package com.valritor.android.common.preferences

import android.content.Context
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.valritor.android.R
import com.valritor.android.analytics2.toAppCompatActivity
import com.valritor.android.channels.facebook.PreferenceAction
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.assets.FbSettingItem as MediaAsset
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A null backgroundResId leaves the layout's own background untouched.
 */
class CardPreferenceWithImage(context: Context, private val title: String, private val description: String, val image: MediaAsset? = null, var buttonText: String? = null, private val backgroundResId: Int? = R.drawable.facebook_blue_gradient
) : Preference(context) {

    val clickEvents = MutableLiveData<PreferenceAction>()

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        val view = holder?.itemView ?: return
        backgroundResId?.let { view.setBackgroundResource(backgroundResId) }
        view.findViewById<TextView>(R.id.textView6).text = title
        view.findViewById<TextView>(R.id.textView15).text = description
        view.findViewById<Button>(R.id.button3).apply {
            // The button is hidden first on every bind, so it stays hidden when buttonText is null
            // and shows only once there is text for it.
            ViewUtils.hide(this)
            buttonText?.let {
                text = it
                ViewUtils.show(this)
                setOnClickListener {
                    clickEvents.postValue(PreferenceAction.NEXT)
                }
            }
        }
        val upgradeImage = view.findViewById<SimpleDraweeView>(R.id.upgradeImageView)
        val activity = context.toAppCompatActivity()
        // With no image, the view is neither loaded nor given a click listener.
        image?.let { image1 ->
            ViewUtils.loadPlaceholder(upgradeImage, image1, 300, 400)
            upgradeImage.setOnClickListener {
                // A tap opens something only when link or deepLink is non-empty; with both null or
                // empty it does nothing.
                if (!image1.link.isNullOrEmpty() || !image1.deepLink.isNullOrEmpty()) {
                    DialogUtils.openLink(activity as AppCompatActivity, image1.link, image1.deepLink)
                }
            }
        }
        super.onBindViewHolder(holder)
    }
}
