/*
 * Edits a string property through a row that shows a label and the current value underlined.
 * Clicking the header toggles an EditText editor below it. Every edit is mirrored into the
 * underlined text and reported to the optional listener. The default value is written before the
 * listener is attached, so it is not reported. Opening the editor fades it in, focuses it and
 * tells a bound controller that the size changed. Whether the editor is open is kept in the saved
 * instance state and reopened once the view is laid out.
 */
package inspector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.SimpleTextWatcher;
import com.pspdfkit.internal.InspectorTheme;
import com.pspdfkit.internal.Preconditions;
import com.pspdfkit.internal.ui.views.UnderlinedTextView;
import com.pspdfkit.internal.WindowUtils;
import com.pspdfkit.ui.inspector.PropertyInspectorController;
import com.pspdfkit.ui.inspector.PropertyInspectorViewDefaults;
import com.pspdfkit.ui.inspector.PropertyInspectorView;

import resources.Layouts;
import app.resources.ViewIds;

/**
 * A property inspector view for entering string property values.
 * The current value is shown as underlined text; clicking the header shows or hides
 * an {@link EditText} for editing it.
 */

@SuppressLint("ViewConstructor")
public class TextPropertyView extends FrameLayout implements PropertyInspectorView {

    /**
     * Notified when a property text has been modified.
     */
    public interface OnTextChangedListener {

        /**
         * Called when a property text has been modified.
         *
         * @param propertyView that sent this call.
         * @param value        new text value.
         */
        void onTextChanged(@NonNull TextPropertyView propertyView, @NonNull String value);
    }

    /**
     * Used both as the header text and as the edit field's hint.
     */
    private final String label;
    private TextView labelView;
    private UnderlinedTextView underlinedView;
    private FrameLayout editorContainer;
    private EditText editText;
    /**
     * Assigned only at the end of setup, so the default value written there reaches no listener.
     */
    private OnTextChangedListener listener;
    /**
     * Non-null only between bindController and unbindController; it is told about size changes
     * when the editor opens.
     */
    private PropertyInspectorController controller;

    public TextPropertyView(@NonNull Context context, @NonNull String label, @NonNull String defaultValue,
                            @Nullable OnTextChangedListener listener) {
        super(context);
        Preconditions.requireArgumentNotNull(label, "label");
        Preconditions.requireArgumentNotNull(defaultValue, "defaultValue");
        this.label = label;
        setup(defaultValue, listener);
    }

    private void setup(@NonNull String defaultValue, @Nullable OnTextChangedListener listener) {
        InspectorTheme style = InspectorTheme.from(getContext());
        LayoutInflater.from(getContext()).inflate(Layouts.textPropertyView, this, true);

        labelView = findViewById(ViewIds.label);
        labelView.setText(label);
        labelView.setTextColor(style.getTextColor());
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());

        underlinedView = findViewById(ViewIds.underlinedText);
        underlinedView.setTextColor(style.getTextColor());
        underlinedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
        underlinedView.setUnderLineColor(style.getUnderlineColor());

        editorContainer = findViewById(ViewIds.editorContainer);

        editText = findViewById(ViewIds.editText);
        editText.setHint(label);
        editText.setTextColor(style.getTextColor());
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
        // Switches the window's soft input mode while the field is focused and puts back the
        // previous mode when focus leaves.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Holds what WindowUtils.setSoftInputMode returned when focus was gained, so that value can be handed back to
            // WindowUtils.setSoftInputMode when focus is lost.
            private int savedValue;

            @Override
            public void onFocusChange(View v, boolean focused) {
                if (focused) {
                    // Sets mode 16 and keeps the previous mode returned by the call for restoring
                    // later.
                    savedValue = WindowUtils.setSoftInputMode(getContext(), 16);
                } else {
                    WindowUtils.setSoftInputMode(getContext(), savedValue);
                    // Restores the saved mode and hides the keyboard once editing focus is lost.
                    WindowUtils.hideKeyboard(editText);
                }
            }
        });
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the field lands here with propagate true, including the
                // programmatic setText done by updateText.
                updateText(s.toString(), true);
            }
        });

        View toggleView = findViewById(ViewIds.textPropertyHeader);
        toggleView.setMinimumHeight(style.getRowMinHeight());
        toggleView.setOnClickListener(this::onToggleClicked);

        // The listener field is still null here, so the afterTextChanged call triggered by
        // editText.setText notifies no one.
        updateText(defaultValue, false);
        this.listener = listener;
    }

    private void onToggleClicked(View view) {
        // Opens the editor with a fade and focus when it is not visible, and hides it otherwise.
        setEditorVisible(editorContainer.getVisibility() != View.VISIBLE, false);
    }

    private void restoreVisibility(SavedState state) {
        // Opens the editor without animation, so restoring skips the focus request and the
        // controller size notice.
        setEditorVisible(state.visible, true);
    }

    private void requestEditorFocus() {
        editText.requestFocus();
    }

    private void updateText(@NonNull String value, boolean propagate) {
        // Only programmatic calls write into the edit field; watcher calls already have the text
        // there, and writing it back would fire the watcher again.
        if (!propagate) {
            editText.setText(value);
        }
        underlinedView.setText(value);
        OnTextChangedListener listener = this.listener;
        // The listener hears only edits from the field, never the programmatic value.
        if (listener != null && propagate) {
            listener.onTextChanged(this, value);
        }
    }

    private void setEditorVisible(boolean visible, boolean noAnimation) {
        if (visible) {
            editorContainer.setVisibility(View.VISIBLE);
            // The fade, the deferred focus and the size notice happen only for header clicks;
            // hiding the editor sends no size notice.
            if (!noAnimation) {
                // Fade the editor in and focus it once the animation ends.
                editText.setAlpha(0.0f);
                editText.animate().alpha(1.0f).withEndAction(this::requestEditorFocus);
                if (controller != null) {
                    controller.onViewSizeChanged(this);
                }
            }
        } else {
            editorContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindController(@NonNull PropertyInspectorController controller) {
        this.controller = controller;
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        // Both inspector height bounds return 0, while the suggested height follows the measured
        // height.
        return 0;
    }

    @Override
    public int getPropertyInspectorMinHeight() {
        return 0;
    }

    /**
     * Adds the editor visibility to the parent view state, written to the parcel as 1 for visible
     * and 0 for hidden.
     */
    private static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        boolean visible;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads the flag from the same position where writeToParcel wrote it, after the parent
            // state.
            this.visible = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(visible ? 1 : 0);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state not built by this view's onSaveInstanceState goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        if (savedState.visible) {
            // Only an open editor is restored, and only after layout; a saved hidden state leaves
            // the current visibility as it is.
            Preconditions.runWhenLaidOut(this, () -> restoreVisibility(savedState));
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.visible = (editorContainer.getVisibility() == View.VISIBLE);
        return savedState;
    }

    @Override
    public void unbindController() {
        this.controller = null;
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
        // Returns true directly, whereas the other inspector views in this package ask
        // PropertyInspectorViewDefaults.
        return true;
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
