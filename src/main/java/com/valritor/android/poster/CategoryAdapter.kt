/*
 * Shows categories as selectable cards in a RecyclerView. The selection lives in the shared
 * store's selectedPosition, not in the adapter. Each bind compares its row position with that
 * value to choose the highlighted or plain style. A click writes the new position and rebinds
 * every row, so the old selection loses its highlight. The icon image and its size are chosen from
 * the category name.
 */
package com.valritor.android.poster

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.binding.CategoryItemBinding
import com.google.android.material.card.MaterialCardView

class CategoryAdapter(private val activity: AppCompatActivity, private val categories: List<PosterCategory>) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>(){

    /**
     * This holds the row inflated most recently, because every onCreateViewHolder call assigns it
     * again.
     */
    lateinit var binding: CategoryItemBinding

    /**
     * The store is fetched through getInstance on first access, which is the first bind.
     */
    private val store by lazy { PosterStateHolder.getInstance() }

    /**
     * Both style methods set the same four properties, so either one fully overwrites what a
     * recycled view showed before.
     */
    private fun applySelectedStyle(title: TextView, categoryCard: MaterialCardView) {
        categoryCard.strokeColor = ContextCompat.getColor(activity, R.color.uiBrand)
        categoryCard.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.uiBrandLight5_40))
        title.setTextColor(ContextCompat.getColor(activity, R.color.uiBrand))
        title.typeface = Typeface.DEFAULT_BOLD
    }

    private fun applyUnselectedStyle(title: TextView, categoryCard: MaterialCardView) {
        categoryCard.strokeColor = ContextCompat.getColor(activity, R.color.innerBorder)
        categoryCard.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.white))
        title.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary))
        title.typeface = Typeface.DEFAULT
    }

    override fun getItemCount(): Int = categories.size


    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        with(holder.itemView) {
            val title = findViewById<TextView>(R.id.title)
            val iconCard = findViewById<CardView>(R.id.iconCard)
            val icon = findViewById<ImageView>(R.id.icon)
            val categoryCard = findViewById<MaterialCardView>(R.id.categoryCard)
            // Rows are recycled, so the unselected branch must also run. Without it, a reused view
            // would keep an earlier highlight.
            if (store.selectedIndex == position) {
                applySelectedStyle(title = title, categoryCard = categoryCard)
            } else {
                applyUnselectedStyle(title = title, categoryCard = categoryCard)
            }
            title.text = category.title

            // These defaults apply when the name matches no case. For example, an unlisted name
            // gets a 0 by 0 pixel icon card holding ic_whatsapp.
            var iconHeight = 0
            var iconWidth = 0
            var iconImage = R.drawable.ic_whatsapp
            when(category.title){
                "All" -> {
                    iconHeight = 100
                    iconWidth = 100
                    iconImage = R.drawable.all_category_icon
                }
                "Whatsapp" -> {
                    iconHeight = 100
                    iconWidth = 100
                    iconImage = R.drawable.ic_whatsapp
                }
                "Story" -> {
                    iconHeight = 100
                    iconWidth = 80
                    iconImage = R.drawable.v2_ic_instagram
                }
                "Website banner" -> {
                    iconHeight = 80
                    iconWidth = 100
                    iconImage = R.drawable.ic_placeholder_image
                }
                else -> {

                }
            }

            // The icon card's size is set on its layout params and then assigned back. Assigning
            // them makes the view request a new layout at that size.
            val iconLayoutParams = iconCard.layoutParams
            iconLayoutParams.height = iconHeight
            iconLayoutParams.width = iconWidth
            iconCard.layoutParams = iconLayoutParams

            icon.setImageDrawable(ContextCompat.getDrawable(activity, iconImage))

            // A click marks the category selected and saves its position in the store. It then
            // rebinds all rows, so every card re-checks the new selectedPosition.
            this.setOnClickListener {
                category.setSelected(true)
                store.selectedIndex = position
                notifyDataSetChanged()
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // The row is inflated with the parent so it gets the right layout params, but it is not
        // attached, because RecyclerView attaches it itself.
        binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    /**
     * The holder keeps only the root view, so onBindViewHolder finds the row's views by id each
     * time.
     */
    inner class CategoryViewHolder(binding: CategoryItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )
}
