/*
 * Shows one circular logo per entry of logoData.channels, in the map's key order, and opens a web
 * view when a logo is tapped. The keys are copied once into logoKeys so a row position can be
 * turned into a channel, while the item count is read from the map itself.
 */
package com.valritor.android.customer.feed.storylogo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.assets.logging.AppContextProvider
import com.valritor.android.common.ActivityNavigator as RouteHelper
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.customer.feed.logo.LogoData
import com.valritor.android.webview.WebViewActivity
import com.facebook.drawee.view.SimpleDraweeView
import timber.log.Timber

class StoryCircleAdapter(private val context: AppCompatActivity, private val logoData: LogoData) : RecyclerView.Adapter<StoryCircleAdapter.LogoViewHolder>() {

    class LogoViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Snapshot of the keys taken at construction; position N binds the channel stored under
     * logoKeys[N].
     */
    private val logoKeys: List<String> = logoData.channels.keys.toList()

    override fun getItemCount(): Int {
        return logoData.channels.size
    }

    override fun onBindViewHolder(holder: LogoViewHolder, position: Int) {
        Timber.tag(AppContextProvider.get()).d("inside for " + position)

        with(holder.view) {

            val drawee: SimpleDraweeView = this.findViewById(R.id.storeStoryCircular)
            val data = logoData.channels[logoKeys[position]]
            // A missing logoUrl is passed on as an empty string, together with the blog_image
            // placeholder and a 200 by 200 size.
            data?.let {
                UiExtensions.loadImage(
                    drawee,
                    image_url = it.logoUrl ?: "",
                    placeholder = "blog_image",
                    height = 200,
                    width = 200
                )
                drawee.setOnClickListener {
                    // Every circle puts the same fixed url extra on the intent, whatever channel
                    // it shows.
                    RouteHelper.navigate(this@StoryCircleAdapter.context, WebViewActivity::class.java, false, block = { intent ->
                        intent.putExtra("url", "https://store.example/helloworld127")
                    })
                }

            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogoViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.home_screen_circular_view, parent, false)
        return LogoViewHolder(view)
    }

}
