/*
 * Shows a labelled row of four buttons that request z-order changes: bring to front, move forward,
 * move backward and send to back. All four buttons share this view as their click handler. onClick
 * matches the pressed button to a ZOrderAction and passes it to the optional listener. Callers can
 * disable the forward pair or the backward pair, and enableAllButtons turns all four back on.
 * Disabled buttons are dimmed to half opacity. Controller binding does nothing, and all height
 * queries follow the measured height.
 */
package inspector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.InspectorTheme;
import com.pspdfkit.ui.inspector.PropertyInspectorController;
import com.pspdfkit.ui.inspector.PropertyInspectorViewDefaults;
import com.pspdfkit.ui.inspector.PropertyInspectorView;

import annotations.ZOrderAction;
import resources.Layouts;
import app.resources.ViewIds;

/**
 * Property inspector view offering z-order operations.
 */

@SuppressLint("ViewConstructor")
public class ZOrderPropertyView extends FrameLayout implements PropertyInspectorView, View.OnClickListener {

    /**
     * Callback for processing z-order change action requested by the user.
     */
    public interface OnZOrderChangedListener {

        /**
         * Called when z-order change action is requested.
         *
         * @param view   The view that sent this call.
         * @param action ZOrderAction that has been requested by the user.
         */
        void onZOrderChanged(@NonNull ZOrderPropertyView view, @NonNull ZOrderAction action);
    }

    /**
     * May be null; onClick then ignores every button press.
     */
    @Nullable
    private final OnZOrderChangedListener listener;

    /**
     * All four share this view as click listener; onClick tells them apart by identity.
     */
    @NonNull
    private final ImageButton bringToFrontButton, moveForwardButton, moveBackwardButton, sendToBackButton;

    public ZOrderPropertyView(@NonNull final Context context, @NonNull String label,
                              @Nullable final OnZOrderChangedListener listener) {
        super(context);
        this.listener = listener;

        final InspectorTheme style = InspectorTheme.from(getContext());

        // Inflates the layout into this view; the returned root gets the theme's minimum row
        // height.
        final View root = inflate(getContext(), Layouts.zOrderPropertyView, this);
        root.setMinimumHeight(style.getRowMinHeight());

        final TextView labelView = root.findViewById(ViewIds.label);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
        labelView.setTextColor(style.getTextColor());
        labelView.setText(label);

        bringToFrontButton = findViewById(ViewIds.moveToFrontButton);
        bringToFrontButton.setOnClickListener(this);

        moveForwardButton = findViewById(ViewIds.moveForwardButton);
        moveForwardButton.setOnClickListener(this);

        moveBackwardButton = findViewById(ViewIds.moveBackwardButton);
        moveBackwardButton.setOnClickListener(this);

        sendToBackButton = findViewById(ViewIds.moveToBackButton);
        sendToBackButton.setOnClickListener(this);
    }

    /**
     * Disables the bring to front and move forward buttons.
     */
    public void disableForwardButtons() {
        // Disabled buttons are dimmed to half opacity. The backward pair is left untouched, so
        // calling both disable methods turns off all four until enableAllButtons runs.
        bringToFrontButton.setEnabled(false);
        bringToFrontButton.setAlpha(0.5f);
        moveForwardButton.setEnabled(false);
        moveForwardButton.setAlpha(0.5f);
    }

    /**
     * Disables the send to back and move backward buttons.
     */
    public void disableBackwardButtons() {
        // Does the same for the backward pair, leaving the forward buttons as they are.
        sendToBackButton.setEnabled(false);
        sendToBackButton.setAlpha(0.5f);
        moveBackwardButton.setEnabled(false);
        moveBackwardButton.setAlpha(0.5f);
    }

    @Override
    public void bindController(@NonNull PropertyInspectorController controller) {
        // No-op.
    }

    public void enableAllButtons() {
        // Undoes either disable method by re-enabling all four buttons at full opacity.
        bringToFrontButton.setEnabled(true);
        bringToFrontButton.setAlpha(1.0f);
        moveForwardButton.setEnabled(true);
        moveForwardButton.setAlpha(1.0f);
        sendToBackButton.setEnabled(true);
        sendToBackButton.setAlpha(1.0f);
        moveBackwardButton.setEnabled(true);
        moveBackwardButton.setAlpha(1.0f);
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        // All three height queries return the measured height, so the row keeps a fixed height in
        // the inspector.
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMinHeight() {
        return getMeasuredHeight();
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
    public void onClick(View clickedButton) {
        if (listener == null) {
            return;
        }

        // Each button maps to one ZOrderAction, and a view matching none of the four is ignored.
        // Disabled buttons deliver no clicks, so disabling a pair blocks its two actions.
        if (bringToFrontButton.equals(clickedButton)) {
            listener.onZOrderChanged(this, ZOrderAction.MOVE_TO_FRONT);
        } else if (moveForwardButton.equals(clickedButton)) {
            listener.onZOrderChanged(this, ZOrderAction.MOVE_FORWARD);
        } else if (moveBackwardButton.equals(clickedButton)) {
            listener.onZOrderChanged(this, ZOrderAction.MOVE_BACKWARD);
        } else if (sendToBackButton.equals(clickedButton)) {
            listener.onZOrderChanged(this, ZOrderAction.MOVE_TO_BACK);
        }
    }

    @Override
    public void onShown() {
        PropertyInspectorViewDefaults.onShown(this);
    }

    @Override
    public void onHidden() {
        PropertyInspectorViewDefaults.onHidden(this);
    }

    /**
     * No controller state is kept, so there is nothing to release.
     */
    @Override
    public void unbindController() {
        // No-op.
    }
}
