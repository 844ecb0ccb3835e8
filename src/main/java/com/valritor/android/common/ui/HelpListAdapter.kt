/*
 * Shows a RecyclerView list of help text lines, each row inflated from help_list_item with a title
 * and an icon button. The row at a position takes its text from points and its icon from iconList
 * at the same position; with a null or empty iconList every row gets a green-tinted check.
 */
package com.valritor.android.common.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R

class HelpListAdapter(context: AppCompatActivity, points: List<String>, iconList: List<Int>? = null) :
    RecyclerView.Adapter<HelpListAdapter.HelpListViewHolder>() {
    private val list: List<String>
    private val context: AppCompatActivity
    private val iconList: List<Int>?
    override fun onBindViewHolder(holder: HelpListViewHolder, position: Int) {
        val titleView = holder.itemView.findViewById<TextView>(R.id.helpListItemTitle)
        val icon = holder.itemView.findViewById<AppCompatButton>(R.id.helpListItemIcon)
        titleView.text = list[position]


        // A non-empty iconList must be at least as long as points, or indexing it throws for later
        // rows.
        if (iconList != null && iconList.isNotEmpty()) {
            // The check drawable is tinted green here; any other icon is used untinted.
            if (iconList[position] == R.drawable.v2_check_24dp) {
                // getDrawable can return null; tinting is then skipped and the background cleared.
                val dr = ContextCompat.getDrawable(
                    context,
                    R.drawable.v2_check_24dp
                )
                if (dr != null) {
                    dr.setTintColor(R.color.secondaryGreen, context)
                }
                icon.background = dr
            } else {
                icon.background = ContextCompat.getDrawable(context, iconList[position])
            }
        } else {
            val dr = ContextCompat.getDrawable(context, R.drawable.v2_check_24dp)
            if (dr != null) {
                dr.setTintColor(R.color.secondaryGreen, context)
            }
            icon.background = dr
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpListViewHolder {
        // Inflated with attachToRoot false; the RecyclerView attaches the row itself.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView: View = inflater.inflate(R.layout.help_list_item, parent, false)
        return HelpListViewHolder(rowView)
    }

    class HelpListViewHolder(view: View) : RecyclerView.ViewHolder(
        view
    )

    init {
        this.list = points
        this.context = context
        this.iconList = iconList
    }
}
