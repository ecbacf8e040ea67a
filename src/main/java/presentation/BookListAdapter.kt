/*
 * Shows a flat list of ListItems in a RecyclerView: a TextItem becomes a section header and a
 * DisplayItem becomes a book cell. The view type is the layout resource itself, so
 * onCreateViewHolder inflates it directly and holders cache no views. Every bind looks its views
 * up again and points all listeners at the item's own callbacks.
 */
package presentation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.bookroom.ui.DisplayItem
import app.bookroom.ui.TextItem
import com.bumptech.glide.Glide
import com.ccc.bookroom.R
import common.ListItem

/**
 * Section headers and books of the shelf. A tap on a book calls click, on its delete badge
 * delete, on its retry button retry.
 */
class BookListAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<ListItem> = emptyList()
        set(value) {
            field = value
            // Any new list rebinds every row; no per-item difference is worked out.
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is TextItem) R.layout.section_header else R.layout.book_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(activity.layoutInflater.inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // The section_header layout's root must be a TextView for the header cast to succeed.
        when (val item = items[position]) {
            is TextItem -> (view as TextView).text = item.text
            is DisplayItem -> {
                // Rows are recycled, so each bind sets every property and listener, hidden ones
                // included, to clear whatever the previous item left.
                view.alpha = item.alpha
                view.setOnClickListener { item.click() }
                view.findViewById<TextView>(R.id.title).text = item.title
                val cover = view.findViewById<ImageView>(R.id.cover)
                cover.layoutParams = cover.layoutParams.apply {
                    width = item.width
                    height = item.height
                }
                Glide.with(activity).load(item.imageUrl).into(cover)
                view.findViewById<View>(R.id.progress).isVisible = item.isDownloading
                view.findViewById<View>(R.id.delete).apply {
                    isVisible = item.isDeletable
                    setOnClickListener { item.delete() }
                }
                view.findViewById<View>(R.id.retry).apply {
                    isVisible = item.isFailed
                    setOnClickListener { item.retry() }
                }
            }
        }
    }
}
