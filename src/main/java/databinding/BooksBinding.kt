/*
 * Binds the shelf screen's views to a BookListViewModel. The constructor finds each view once and
 * sends the tab, add and select taps to whichever view model is set. bind runs whenever
 * LiveDataBinding rebinds: it reads eight LiveData values and pushes each one into its view.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import app.bookroom.ui.BookListViewModel
import com.ccc.bookroom.R
import presentation.BookListAdapter

/**
 * Binding of layout books: the shelf, its toolbar and its empty and loading states.
 */
class BooksBinding(component: DataBindingComponent?, root: View) : LiveDataBinding<BookListViewModel>(component, root) {

    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    private val toolbar: View = root.findViewById(R.id.toolbar)
    private val select: View = root.findViewById(R.id.select)
    private val loading: View = root.findViewById(R.id.loading)
    private val empty: View = root.findViewById(R.id.empty)
    private val emptyIcon: ImageView = root.findViewById(R.id.empty_icon)
    private val emptyText: TextView = root.findViewById(R.id.empty_text)

    init {
        // The safe call reads viewModel at tap time, so a view model set after construction gets
        // later taps, and a tap before any is set does nothing.
        root.findViewById<View>(R.id.books).setOnClickListener { viewModel?.showBooks() }
        root.findViewById<View>(R.id.articles).setOnClickListener { viewModel?.showArticles() }
        root.findViewById<View>(R.id.add).setOnClickListener { viewModel?.onAddClick() }
        select.setOnClickListener { viewModel?.toggleSelection() }
    }

    override fun bind(viewModel: BookListViewModel) {
        // Slots 0 to 7 each register one LiveData and must stay unique and below the eight slots
        // the base class reserves. A LiveData still holding null skips its let block and leaves
        // its view unchanged.
        observe(0, viewModel.toolbarColor)?.let { toolbar.setBackgroundColor(color(it)) }
        observe(1, viewModel.badgeColor)?.let { select.setBackgroundColor(color(it)) }
        observe(2, viewModel.selecting)?.let { select.isActivated = it }
        // Items reach the list only while its adapter is a BookListAdapter; otherwise this value
        // is dropped.
        observe(3, viewModel.items)?.let { (recyclerView.adapter as? BookListAdapter)?.items = it }
        observe(4, viewModel.loading)?.let { loading.isVisible = it }
        observe(5, viewModel.empty)?.let { empty.isVisible = it }
        observe(6, viewModel.emptyIcon)?.let { emptyIcon.setImageResource(it) }
        observe(7, viewModel.emptyText)?.let { emptyText.setText(it) }
    }
}
