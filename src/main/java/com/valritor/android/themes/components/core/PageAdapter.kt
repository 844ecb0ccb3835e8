/*
 * Feeds the page list to a RecyclerView as one theme_card row per page and leaves the binding of
 * each row to ThemeViewHolder.
 */
package com.valritor.android.themes.components.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.pages.Page

class PageAdapter(private val context: AppCompatActivity, components: List<Page>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The owner can replace this list, but assigning it triggers no redraw, so a notify call must
     * follow.
     */
    var pages: List<Page> = components

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always holds because onCreateViewHolder only creates ThemeViewHolder; the
        // holder also receives the full list and this adapter.
        val cvh = holder as ThemeViewHolder
        cvh.bindPage(pages, position, this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return ThemeViewHolder(inflater.inflate(R.layout.theme_card, parent, false))
    }
}
