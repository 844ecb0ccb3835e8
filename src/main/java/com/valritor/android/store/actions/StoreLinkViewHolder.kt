package com.valritor.android.store.actions

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ShareTextHelper
import com.valritor.android.repo.StoreRepo

/**
 * Home card with the store's web link, to copy it or share it with another app. Without a loaded
 * store the card is left as it is.
 */
class StoreLinkViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    fun bindStoreLink(activity: AppCompatActivity) {
        val store = StoreRepo.getInstance().cachedValue ?: return
        val url = store.url()
        rootView.findViewById<TextView>(R.id.storeLink).text = url
        rootView.findViewById<AppCompatButton>(R.id.copyLink).setOnClickListener {
            ShareTextHelper.INSTANCE.copyStoreLink(activity, url)
        }
        rootView.findViewById<AppCompatButton>(R.id.shareLink).setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, url)
            activity.startActivity(Intent.createChooser(intent, null))
        }
    }
}
