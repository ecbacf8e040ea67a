/*
 * Declares the callback through which a swatch view reports the picked swatch, which is marked
 * non-null.
 */
package inspector;

import androidx.annotation.NonNull;

import model.Swatch;

/**
 * A view that offers colour swatches to choose from.
 */
public interface SwatchSelectionView {

    interface OnSwatchSelectedListener {
        void onSwatchSelected(@NonNull Swatch swatch);
    }
}
