// Stand-in for androidx.recyclerview: a vertical ViewGroup that shows one row per adapter item.
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

open class RecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init { orientation = VERTICAL }

    open class ViewHolder(@JvmField val itemView: View)

    abstract class Adapter<VH : ViewHolder> {
        abstract fun getItemCount(): Int
        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH
        abstract fun onBindViewHolder(holder: VH, position: Int)
    }

    open class LayoutManager(@JvmField val context: Context?)

    var layoutManager: LayoutManager? = null

    /**
     * Binds every row at once with view type 0 and ignores layoutManager; the real RecyclerView
     * lays out only visible rows through its LayoutManager.
     */
    var adapter: Adapter<*>? = null
        set(value) {
            field = value
            removeAllViews()
            @Suppress("UNCHECKED_CAST")
            val rows = value as Adapter<ViewHolder>? ?: return
            for (position in 0 until rows.getItemCount()) {
                val holder = rows.onCreateViewHolder(this, 0)
                rows.onBindViewHolder(holder, position)
                addView(holder.itemView)
            }
        }
}

class LinearLayoutManager(context: Context?) : RecyclerView.LayoutManager(context)
