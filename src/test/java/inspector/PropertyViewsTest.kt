/*
 * Drives the property inspector's views under Robolectric: a checkbox row, a text editor whose
 * open state must survive a save and restore, z-order buttons, a thickness ring that is measured
 * and drawn, and a preset list. Each test collects what the view's listener or controller hears
 * into a list. It then compares that list, and what the view shows, with the expected sequence.
 */
package inspector

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import annotations.ZOrderAction
import app.resources.ViewIds
import com.pspdfkit.ui.inspector.PropertyInspectorController
import com.pspdfkit.ui.inspector.PropertyInspectorView
import com.pspdfkit.ui.toolbar.CreationController
import configuration.ThicknessConfiguration
import model.Swatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PropertyViewsTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Runs the main looper's queued tasks, so anything the restored view posts is done before its
     * state is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun checkboxTogglesAndTellsEachRealChange() {
        val heard = mutableListOf<Boolean>()
        val view = CheckboxPropertyView(activity, "Bold", "on", "off", true) { _, value -> heard.add(value) }
        val state = view.findViewById<TextView>(ViewIds.stateLabel)
        assertEquals("on", state.text)
        // Clicking the row flips the state and clicking the inner CheckBox flips it back; each
        // flip is heard once, giving [false, true].
        view.performClick()
        assertEquals("off", state.text)
        view.findViewById<CheckBox>(ViewIds.checkbox).performClick()
        assertEquals("on", state.text)
        assertEquals(listOf(false, true), heard)
        assertEquals("Bold", view.findViewById<TextView>(ViewIds.label).text)
        // Null cannot be passed from Kotlin here, so the single public constructor is called by
        // reflection. Kotlin's null check throws NullPointerException, which reflection wraps,
        // hence .cause. A second public constructor would make single() fail the test.
        val refused = runCatching { CheckboxPropertyView::class.java.constructors.single().newInstance(activity, null, "on", "off", false, null) }
        assertTrue(refused.exceptionOrNull()?.cause is NullPointerException)
    }

    @Test
    fun textEditorOpensTellsEveryChangeAndSurvivesItsState() {
        val heard = mutableListOf<String>()
        val grown = mutableListOf<PropertyInspectorView>()
        // This view and the one rebuilt in restored() share an id, since hierarchy state is saved
        // and restored by view id.
        val view = TextPropertyView(activity, "Name", "first") { _, value -> heard.add(value) }.apply { id = 7 }
        view.bindController(PropertyInspectorController { grown.add(it) })
        activity.setContentView(view)
        val editor = view.findViewById<View>(ViewIds.editorContainer)
        val header = view.findViewById<View>(ViewIds.textPropertyHeader)
        assertEquals(View.GONE, editor.visibility)
        header.performClick()
        assertEquals(View.VISIBLE, editor.visibility)
        assertEquals(listOf<PropertyInspectorView>(view), grown)
        // Both the replacement and the append are heard, each with the whole text, while the
        // initial "first" is not; the underlined text follows the edit.
        view.findViewById<EditText>(ViewIds.editText).setText("second")
        view.findViewById<EditText>(ViewIds.editText).append("!")
        assertEquals(listOf("second", "second!"), heard)
        assertEquals("second!", view.findViewById<TextView>(ViewIds.underlinedText).text.toString())

        fun restored(from: TextPropertyView): View {
            val state = SparseArray<Parcelable>()
            from.saveHierarchyState(state)
            // Rebuilt with empty text and a null listener, so only the restored state can leave
            // the editor open.
            val again = TextPropertyView(activity, "Name", "", null).apply { id = 7 }
            activity.setContentView(again)
            again.restoreHierarchyState(state)
            idle()
            return again.findViewById(ViewIds.editorContainer)
        }
        assertEquals(View.VISIBLE, restored(view).visibility)
        // This header belongs to the first view, which is no longer in the activity; the tap still
        // closes its editor, so the next save carries the closed state.
        header.performClick()
        assertEquals("a closed editor stays closed", View.GONE, restored(view).visibility)
    }

    @Test
    fun zOrderButtonsTellTheirActionAndCanBeDisabled() {
        val heard = mutableListOf<ZOrderAction>()
        val view = ZOrderPropertyView(activity, "Order") { _, action -> heard.add(action) }
        val buttons = listOf(ViewIds.moveToFrontButton, ViewIds.moveForwardButton, ViewIds.moveBackwardButton, ViewIds.moveToBackButton).map { view.findViewById<View>(it) }
        buttons.forEach { it.performClick() }
        assertEquals(listOf(ZOrderAction.MOVE_TO_FRONT, ZOrderAction.MOVE_FORWARD, ZOrderAction.MOVE_BACKWARD, ZOrderAction.MOVE_TO_BACK), heard)
        // Disabling a pair turns it off and dims it to half alpha while the other pair stays
        // usable; enableAllButtons between checks resets both.
        view.disableForwardButtons()
        assertEquals(listOf(false, false, true, true), buttons.map { it.isEnabled })
        assertEquals(listOf(0.5f, 0.5f, 1f, 1f), buttons.map { it.alpha })
        view.enableAllButtons()
        view.disableBackwardButtons()
        assertEquals(listOf(true, true, false, false), buttons.map { it.isEnabled })
        view.enableAllButtons()
        assertEquals(listOf(1f, 1f, 1f, 1f), buttons.map { it.alpha })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thicknessPreviewDrawsARingOfTheControllersThickness() {
        val controller = CreationController().apply { width = 10f }
        val view = ThicknessPreviewView(activity, controller, ThicknessConfiguration(40f))
        // Exact width and unspecified height let the view choose its height: (2 × 40 + 8) dp,
        // which is 88 px at density 1.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val density = activity.resources.displayMetrics.density
        assertEquals(Math.round((40f * 2 + 8) * density), view.measuredHeight)
        // A 200 px square puts the ring's centre at (100, 100), whatever the measured height.
        view.layout(0, 0, 200, 200)
        fun drawn(): Bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        assertEquals("nothing before bind", 0, Color.alpha(drawn().getPixel(100 + Math.round(9 * density), 100)))
        view.bindController(PropertyInspectorController { })
        val ring = drawn()
        // Width 10 puts ink 8.5 dp right of centre and leaves the centre empty; width 20 moves the
        // ink to 18.5 dp.
        assertTrue(Color.alpha(ring.getPixel(100 + Math.round(8.5f * density), 100)) > 0)
        assertEquals("the ring's hole", 0, Color.alpha(ring.getPixel(100, 100)))
        controller.width = 20f
        // The test fires the controller's listeners itself. The redraw that follows shows that
        // bind registered at least one listener, and unbind must remove every one.
        controller.manager.settingsListeners.forEach { it.onAnnotationCreationModeSettingsChange(controller) }
        assertTrue(Color.alpha(drawn().getPixel(100 + Math.round(18.5f * density), 100)) > 0)
        view.unbindController()
        assertTrue(controller.manager.settingsListeners.isEmpty())
    }

    @Test
    fun presetListMarksTheSelectedSwatchAndTellsATap() {
        val swatches = listOf(Swatch(Color.RED), Swatch(Color.GREEN), Swatch(Color.BLUE))
        val heard = mutableListOf<Swatch>()
        val view = PresetListView(activity, swatches, swatches[1]) { heard.add(it) }
        fun layout() {
            view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 300, 600)
        }
        layout()
        assertEquals(3, view.childCount)
        assertEquals(listOf(false, true, false), (0..2).map { view.getChildAt(it).isSelected })
        // Tapping the third swatch reports it once and moves the selection from the middle to it,
        // read after a fresh layout.
        view.getChildAt(2).performClick()
        layout()
        assertEquals(listOf(swatches[2]), heard)
        assertEquals(listOf(false, false, true), (0..2).map { view.getChildAt(it).isSelected })
    }
}
