/*
 * Shows a labelled checkbox row whose state text reads onValue when checked and offValue when not.
 * Tapping the row or the checkbox goes through setValue, which updates the stored state, the
 * checkbox and the state text. It notifies the optional listener only when a user action changes
 * the value. setup applies the initial value without notifying. The checked field and the widget
 * must stay equal, because the row toggle reads the widget and the change check reads the field.
 * Controller binding does nothing, and all height queries follow the measured height.
 */
package inspector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.InspectorTheme;
import com.pspdfkit.internal.Preconditions;
import com.pspdfkit.ui.inspector.PropertyInspectorController;
import com.pspdfkit.ui.inspector.PropertyInspectorViewDefaults;
import com.pspdfkit.ui.inspector.PropertyInspectorView;

import resources.Layouts;
import app.resources.ViewIds;

/**
 * A property inspector view for a boolean property.
 */
@SuppressLint("ViewConstructor")
public class CheckboxPropertyView extends FrameLayout implements PropertyInspectorView {

    /**
     * Notified when a property value has been modified.
     */
    public interface OnValueChangedListener {
        /**
         * Called when a value has been modified.
         * @param propertyView instance that sent this call.
         * @param value new checkbox value.
         */
        void onValueChanged(@NonNull CheckboxPropertyView propertyView, boolean value);
    }

    /**
     * Shows onValue or offValue for the current state; it is set in setup and rewritten on each
     * setValue call.
     */
    private TextView stateLabel;
    private CheckBox checkBox;

    private final OnValueChangedListener listener;
    /**
     * Texts put into stateLabel for the checked and the unchecked state.
     */
    private final String onValue, offValue;

    /**
     * Last value applied by setValue; each new value is compared with it so the listener hears
     * only real changes.
     */
    private boolean checked = false;

    public CheckboxPropertyView(@NonNull Context context, @NonNull String label,
                                @NonNull String onValue, @NonNull String offValue,
                                boolean checked,
                                @Nullable OnValueChangedListener listener) {
        super(context);
        Preconditions.requireArgumentNotNull(label, "label");
        Preconditions.requireArgumentNotNull(onValue, "onValue");
        Preconditions.requireArgumentNotNull(offValue, "offValue");
        this.onValue = onValue;
        this.offValue = offValue;
        this.listener = listener;
        setup(label, checked);
    }

    /**
     * Inflates the layout into this view, styles the label and state text from the inspector
     * theme, wires row clicks and checkbox changes, then applies the initial value silently.
     */
    private void setup(String label, boolean checked) {
        InspectorTheme style = InspectorTheme.from(getContext());

        View root = View.inflate(getContext(), Layouts.checkboxPropertyView, this);
        root.setMinimumHeight(style.getRowMinHeight());
        root.setOnClickListener(this::onRowClicked);

        TextView textView = findViewById(ViewIds.label);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
        textView.setTextColor(style.getTextColor());
        textView.setText(label);

        stateLabel = findViewById(ViewIds.stateLabel);
        stateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
        stateLabel.setTextColor(style.getTextColor());

        checkBox = findViewById(ViewIds.checkbox);
        checkBox.setOnCheckedChangeListener(this::onCheckedChanged);

        // Assigned before setValue because checkBox.setChecked may fire onCheckedChanged; the
        // field already matches, so that nested call reports nothing during construction.
        this.checked = checked;
        setValue(checked, false);
    }

    private void onRowClicked(View v) {
        // Toggles from the checkbox's own state, which setValue keeps equal to the checked field.
        setValue(!checkBox.isChecked(), true);
    }

    private void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Runs for user taps and also for the checkBox.setChecked call inside setValue; the second
        // case is harmless because the field already holds the new value.
        setValue(checked, true);
    }

    private void setValue(boolean checked, boolean propagate) {
        // Example: with a listener set and the stored state true, a tap that unchecks reports
        // false once; the same value or a non-propagating call reports nothing.
        if (propagate && this.checked != checked && listener != null) {
            listener.onValueChanged(this, checked);
        }
        // Must come before checkBox.setChecked, because that call re-enters through
        // onCheckedChanged; the updated field makes the nested setValue see no change, so the
        // listener is not called twice.
        this.checked = checked;
        checkBox.setChecked(checked);
        if (checked) {
            stateLabel.setText(onValue);
        } else {
            stateLabel.setText(offValue);
        }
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
        // All three height queries return the measured height, so the inspector sees a
        // fixed-height row; before the first measure pass they return 0.
        return this.getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMinHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public int getSuggestedHeight() {
        return this.getMeasuredHeight();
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
