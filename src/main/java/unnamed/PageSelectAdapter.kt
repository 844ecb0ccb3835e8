/*
 * A RecyclerView adapter shows a list of pages as single-choice rows. selectedPositions maps each
 * position to a selected flag; tapping a row replaces the map with one that holds only that
 * position, then rebinds every row. Only the selected row shows its check image.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.pages.Page

class PageSelectAdapter(private val context: AppCompatActivity, private val pages : List<Page>) : RecyclerView.Adapter<PageSelectAdapter.PageViewHolder>() {
    /**
     * Starts with every index false; after the first tap it holds just one true entry.
     */
    var selectedPositions: MutableMap<Int, Boolean> = mutableMapOf<Int, Boolean>()

    init {
        for(i in pages.indices) {
            selectedPositions[i] = false
        }
    }

    override fun getItemCount() = pages.count()

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.itemView.run {
            val storeHeader: TextView = findViewById(R.id.storeHeader)
            val imageView = findViewById<ImageView>(R.id.selectedStoreImage)
            // A missing key reads as null and is treated like false, so rows absent from the
            // replaced map hide their image.
            if(selectedPositions[position] != true) {
                UiExtensions.hideViews(imageView)
            } else {
                UiExtensions.showViews(imageView)
            }
            val pageName = pages[position].name
            storeHeader.text = pageName
            // Rebinding after notifyDataSetChanged refreshes the position this listener uses.
            setOnClickListener {
                selectPosition(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType : Int) : PageViewHolder {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View =
            inflater.inflate(R.layout.v2_share_bottomsheet_switch_store_single, parent, false)
        return PageViewHolder(view)
    }

    fun selectPosition(position : Int) {
        // A fresh map drops the old selection: picking 2 after 0 leaves {2=true}, so row 0 hides
        // its image on rebind.
        this.selectedPositions = hashMapOf<Int, Boolean>()
        selectedPositions[position] = true
        notifyDataSetChanged()
    }

    class PageViewHolder(private val view: View) : RecyclerView.ViewHolder(view)
}
