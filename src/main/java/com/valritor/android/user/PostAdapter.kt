/*
 * Binds a paged list of posts to blog_post cards, each with an image, an optional title and a
 * share button. The paging library delivers lists through submitList, and DiffUtil decides which
 * cards to rebind. Share taps go to a YoutubeViewModel scoped to the hosting activity.
 */
package com.valritor.android.user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.FontAwesomeHolder
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.merchant.components.business_feed.Post
import com.valritor.android.repo.StoreRepo
import com.valritor.android.viewmodel.YoutubeViewModel
import com.facebook.drawee.view.SimpleDraweeView

class PostAdapter(val context: AppCompatActivity) : PagedListAdapter<Post, PostAdapter.ViewHolder>(object: DiffUtil.ItemCallback<Post>() {
    /**
     * Both checks compare only the article URL and image, so a post whose title or description
     * changes while those two stay the same is not rebound.
     */
    override fun areItemsTheSame(oldItem: Post, newItem: Post) = oldItem.articleUrl == newItem.articleUrl && oldItem.image == newItem.image
    override fun areContentsTheSame(oldItem: Post, newItem: Post) = oldItem.articleUrl == newItem.articleUrl && oldItem.image == newItem.image
}) {
    private val storeRepo: StoreRepo by lazy { StoreRepo.instance() }
    // Scoped to the activity, so every adapter in that activity shares one instance.
    val viewModel = ViewModelProviders.of(context).get(YoutubeViewModel::class.java)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: PostAdapter.ViewHolder, position: Int) {
        val editItemPhoto = holder.itemView.findViewById(R.id.editItemPhoto) as SimpleDraweeView
        // getItem returns null for a position whose page has not loaded yet. In that case the card
        // gets no new content.
        val mdl = getItem(position) ?: return
        UiExtensions.loadImage(editItemPhoto, image_url = mdl.image ?: "", placeholder = "blog_image", height = 500, width = 500)

        val postTitle = holder.itemView.findViewById(R.id.postTitle) as TextView
        postTitle.text = mdl.title
        // A null or empty title hides the view instead of showing empty text.
        if (mdl.title == null || mdl.title!!.isEmpty()) {
            UiExtensions.hideViews(postTitle)
        } else {
            UiExtensions.showViews(postTitle)
        }

        val description = mdl.description ?: "- From [NAME]"
        // Falls back to the same text when the description is an empty string, so sharePost is
        // never given empty text.
        val shareUrl = if (description.isEmpty()) "- From [NAME]" else description
        editItemPhoto.setOnClickListener { viewModel.sharePost(context, mdl, shareUrl) }
        val shareWhatsapp = holder.itemView.findViewById(R.id.shareWhatsapp) as Button
        shareWhatsapp.typeface = FontAwesomeHolder.typeface()
        // Tapping the image and tapping this button share the same post with the same text.
        shareWhatsapp.setOnClickListener { viewModel.sharePost(context, mdl, shareUrl) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostAdapter.ViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false because RecyclerView attaches the view itself.
        val view = inflater.inflate(R.layout.blog_post, parent, false)
        return PostAdapter.ViewHolder(view)
    }
}
