/*
 * Shows component rows in a RecyclerView using the theme_card layout. Each ComponentViewHolder
 * gets its component, this adapter and the key fixed when the adapter was built.
 */
package com.valritor.android.themes.components.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.themes.components.viewholder.ComponentViewHolder

class ComponentAdapter(private val context: AppCompatActivity, components: List<Component>, private var key: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Can be swapped, but assigning it does not refresh the rows, so a notify call must follow.
     */
    var components: List<Component> = components

    override fun getItemCount(): Int {
        return components.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val component = components[position]
        // The cast always holds because onCreateViewHolder only creates ComponentViewHolder.
        val cvh = holder as ComponentViewHolder
        cvh.bind(component, this, key)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false because RecyclerView attaches each row itself.
        return ComponentViewHolder(inflater.inflate(R.layout.theme_card, parent, false))
    }

}
