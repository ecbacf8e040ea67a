package inspector;

import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Helper for view state handling. State saving is not supported: nothing is saved or restored.
 */
public final class ViewStateHelper {

    /** Always returns null. */
    public static Parcelable saveState(@NonNull StateSupport.StatefulView view) {
        // Callers get null and must cope with having nothing to restore.
        return null;
    }

    /** Does nothing. */
    public static void restoreState(@NonNull StateSupport.StatefulView view, @NonNull Parcelable state) {
    }

}
