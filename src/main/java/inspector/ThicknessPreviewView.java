/*
 * Draws a filled ring centred in the view whose outer radius is the creation controller's current
 * thickness in dp. The ring is 3dp wide. Binding a controller registers for creation-mode setting
 * changes and builds the path, and each change rebuilds it and redraws. Unbinding stops the
 * updates. The view's height comes from the configured maximum thickness, so the largest ring
 * fits. Its colour comes from InspectorColorProvider, filtered by the controller configuration's
 * invert and grayscale flags.
 */
package inspector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.InspectorTheme;
import com.pspdfkit.internal.Preconditions;
import com.pspdfkit.internal.ui.inspector.InspectorColorProvider;
import com.pspdfkit.ui.inspector.PropertyInspectorController;
import com.pspdfkit.ui.inspector.PropertyInspectorViewDefaults;
import com.pspdfkit.ui.inspector.PropertyInspectorView;

import configuration.ThicknessConfiguration;
import controllers.AnnotationCreationController;
import managers.AnnotationManager;

/**
 * Thickness preview view for displaying a ring with the radius of the thickness value.
 */
@SuppressLint("ViewConstructor")
public class ThicknessPreviewView extends View implements PropertyInspectorView,
        AnnotationManager.AnnotationCreationModeSettingsChangeListener {

    /**
     * Rebuilt by updatePath and drawn around the centre in onDraw; it stays empty until
     * bindController first builds it.
     */
    private final Path path = new Path();
    private final Paint paint = new Paint();
    private final InspectorColorProvider colorProvider;
    @NonNull private final AnnotationCreationController creationController;
    @NonNull private final InspectorTheme uiSettings;
    /**
     * Read once at construction and used only by onMeasure to size the view for the largest ring.
     */
    private final float maxThickness;

    public ThicknessPreviewView(final Context context,
                                @NonNull final AnnotationCreationController annotationCreationController,
                                @NonNull ThicknessConfiguration thicknessConfiguration) {
        super(context);
        Preconditions.requireArgumentNotNull(annotationCreationController, "annotationCreationController");
        colorProvider = new InspectorColorProvider(context);
        creationController = annotationCreationController;
        uiSettings = InspectorTheme.from(context);
        maxThickness = thicknessConfiguration.getMaxThickness();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorProvider.getColor());
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Applies the creation configuration's invert and grayscale flags to the ring's fill
        // colour.
        paint.setColorFilter(Preconditions.createColorFilter(annotationCreationController.getConfiguration().isInvertColors(),
                annotationCreationController.getConfiguration().isGrayscale()));
    }

    private void updatePath() {
        final float screenDensity = getResources().getDisplayMetrics().density;
        // Thickness is in dp and density turns it into pixels. Example: thickness 10 at density 2
        // gives an outer radius of 20px and an inner radius of 20 - 6 = 14px.
        final float radius = creationController.getThickness() * screenDensity;
        path.reset();
        // Two concentric circles filled with EVEN_ODD draw a ring; the inner circle is 3dp smaller,
        // so the ring is always 3dp wide.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addCircle(0, 0, radius, Path.Direction.CW);
        path.addCircle(0, 0, radius - (3f * screenDensity), Path.Direction.CW);
        // Requests a redraw with the new path.
        invalidate();
    }

    @Override
    public void bindController(@NonNull PropertyInspectorController controller) {
        // Starts listening for creation-mode setting changes and builds the path for the current
        // thickness; the controller argument is not used.
        creationController.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
        updatePath();
    }

    @Override
    public void unbindController() {
        // Removes the listener added in bindController; the path keeps its last shape.
        creationController.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        // Both inspector height bounds return 0; the real height comes from onMeasure.
        return 0;
    }

    @Override
    public int getPropertyInspectorMinHeight() {
        return 0;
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
    public void onAnnotationCreationModeSettingsChange(AnnotationCreationController controller) {
        // Each settings change rebuilds the ring from the controller's current thickness.
        updatePath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Moves the origin to the view centre, using integer halves, because both circles are
        // built around (0, 0).
        canvas.translate(getWidth() / 2, getHeight() / 2);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public void onShown() {
        PropertyInspectorViewDefaults.onShown(this);
    }

    @Override
    public void onHidden() {
        PropertyInspectorViewDefaults.onHidden(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's measure spec, with the suggested minimum width as fallback.
        final int width = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Tall enough for the largest ring plus 4dp padding above and below.
        final int height = (int)
                Math.max(uiSettings.getPreviewMinHeight(),
                        ((maxThickness * 2f) + 4f * 2f) * getResources().getDisplayMetrics().density);
        // Example: maxThickness 20 at density 2 gives (40 + 8) × 2 = 96px, unless the theme's
        // preview minimum height is larger; the float is truncated to int.
        setMeasuredDimension(width, height);
    }
}
