/*
 * Turns a layout resource id into the binding object for that layout's inflated view, covering
 * only add_book and books; any other id gives null.
 */
package androidx.databinding;

import android.view.View;

import com.ccc.bookroom.R;

import databinding.AddBookBinding;
import databinding.BooksBinding;

/**
 * Maps the app's data-binding layouts to their bindings, as the data-binding compiler would.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.add_book) {
            return new AddBookBinding(component, view);
        }
        if (layoutId == R.layout.books) {
            return new BooksBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A layout inflated into several root views is not bound: a single view goes on to the
        // one-view lookup, otherwise the result is null.
        return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
