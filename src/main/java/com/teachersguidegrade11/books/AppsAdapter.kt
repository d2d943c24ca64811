/*
 * Binds each AppDetails entry to a bare TextView row, one row per list item; assigning items does
 * not refresh a shown list by itself.
 */
package com.teachersguidegrade11.books

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** One row per app, showing its name. */
class AppsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context? = null
    var items: List<AppDetails> = ArrayList()

    override fun getItemCount() = items.size
    /**
     * Rows are built in code rather than inflated, so every view type gets the same plain
     * TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecyclerView.ViewHolder(TextView(parent.context))
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].name
    }
}
