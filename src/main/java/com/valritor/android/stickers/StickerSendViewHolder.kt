/*
 * Holder for a send-stickers row. bind resolves the hosting activity, shows a placeholder image
 * and wires the button to open the business stickers screen. It reads nothing from any sticker
 * data.
 */
package com.valritor.android.stickers

import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics2.ActivityUtils
import com.valritor.android.common.Screen
import com.valritor.android.common.ViewUtilities
import com.valritor.android.media.placeholder.PlaceholderImages
import com.valritor.android.search.SearchNavigator
import com.facebook.drawee.view.SimpleDraweeView

class StickerSendViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind() {
        // The cast throws if the resolved context is not an AppCompatActivity.
        val activity = ActivityUtils.findActivity(view.context) as AppCompatActivity
        val sendStickerBtn: Button = view.findViewById<AppCompatButton>(R.id.send_now_btn)

        val stickerImage = view.findViewById<SimpleDraweeView>(R.id.stickerImage)
        // This always shows an image from PlaceholderImages at 400 by 400, never a specific
        // sticker.
        ViewUtilities.loadImageWithPlaceholder(stickerImage, PlaceholderImages.get(), 400, 400)

        // Each bind replaces the previous listener, so a recycled row never keeps two handlers.
        sendStickerBtn.setOnClickListener {
            SearchNavigator.navigate(activity, Screen.BUSINESS_STICKERS)
        }
    }

}
