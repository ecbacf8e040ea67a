/*
 * Displays swatches as a vertical list with dividers in the property inspector, and leaves item
 * display and selection to a SwatchAdapter. The constructor stores the items and the selection
 * listener before it builds the adapter, because setupAdapter reads both fields. The adapter also
 * receives the initial selection and this view. Controller binding does nothing. The maximum and
 * suggested heights follow the measured height, while the minimum uses the view's minimum height.
 */
package inspector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.internal.ListDividerDecoration;
import com.pspdfkit.internal.ui.inspector.SwatchAdapter;
import com.pspdfkit.ui.inspector.PropertyInspectorController;
import com.pspdfkit.ui.inspector.PropertyInspectorViewDefaults;
import com.pspdfkit.ui.inspector.PropertyInspectorView;

import java.util.List;

import model.Swatch;

/**
 * Vertical list of selectable items for the property inspector.
 */
@SuppressLint("ViewConstructor")
public class PresetListView extends RecyclerView implements PropertyInspectorView {

    /**
     * Handed to the adapter as is; this view keeps no selection state of its own.
     */
    @NonNull private final List<Swatch> items;
    @NonNull private final SwatchSelectionView.OnSwatchSelectedListener selectionListener;
    /**
     * Assigned in setupAdapter during construction and not replaced afterwards.
     */
    @NonNull private SwatchAdapter adapter;

    public PresetListView(final Context context, @NonNull final List<Swatch> items,
                          @NonNull final Swatch selectedItem,
                          @NonNull final SwatchSelectionView.OnSwatchSelectedListener swatchSelectedListener) {
        super(context);
        this.items = items;
        selectionListener = swatchSelectedListener;
        // Must run after items and selectionListener are assigned, since setupAdapter passes both
        // to the adapter.
        setupAdapter(selectedItem);
    }

    private void setupAdapter(@NonNull final Swatch selectedItem) {
        // The adapter gets this view, the items, the initial selection and the listener. Selection
        // handling happens inside SwatchAdapter.
        adapter = new SwatchAdapter(getContext(), this, items, selectedItem, selectionListener);
        setAdapter(adapter);
        // Top-to-bottom layout without reversed order.
        setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Adds the list divider decoration between rows.
        addItemDecoration(new ListDividerDecoration(getContext(), null));
    }

    @Override
    public void bindController(@NonNull PropertyInspectorController controller) {
        // No-op.
    }

    @Override
    public void unbindController() {
        // No-op.
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMinHeight() {
        // Unlike the maximum and suggested heights, this returns the minimum height set on the
        // view, which stays 0 unless something sets it.
        return getMinimumHeight();
    }

    @Override
    public int getSuggestedHeight() {
        return getMeasuredHeight();
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isViewStateRestorationEnabled() {
        return PropertyInspectorViewDefaults.isViewStateRestorationEnabled(this);
    }

    @Override
    public void onShown() {
        PropertyInspectorViewDefaults.onShown(this);
    }

    @Override
    public void onHidden() {
        PropertyInspectorViewDefaults.onHidden(this);
    }
}
