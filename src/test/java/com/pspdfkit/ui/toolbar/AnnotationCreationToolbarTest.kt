/*
 * Checks the annotation creation toolbar against a recording CreationController. It covers which
 * tool items a configuration yields, how a click switches a tool on and off, how preferences and
 * the controller's live colour and thickness tint the items, and how a narrow screen folds tools
 * into a group.
 */
package com.pspdfkit.ui.toolbar

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import annotations.AnnotationType
import app.resources.ViewIds
import com.ccc.bookroom.R
import controllers.AnnotationTool
import java.util.EnumSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import toolbars.AnnotationToolbarManager
import tools.AnnotationToolVariant

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp")
class AnnotationCreationToolbarTest {

    private val undoIds = listOf(ViewIds.undoItemId, ViewIds.redoItemId, ViewIds.undoRedoGroupItemId, ViewIds.colorPickerItemId)

    private fun bound(controller: CreationController = CreationController()) =
        AnnotationCreationToolbar(themed()).apply { bindController(controller) }

    /**
     * Reads the bottom compound drawable (index 3) of an item as its colour paired with its pixel
     * height, or null when there is none. Ink set to thickness 5f reads back with height 5.
     */
    private fun AnnotationCreationToolbar.tint(id: Int) = (findItemById(id).compoundDrawables[3] as ColorDrawable?)?.let { it.color to it.bounds.height() }

    @Test
    fun showsACheckableItemPerSupportedToolThenUndoAndPicker() {
        val all = bound()
        // The undo group id stays whole because it is in keep, while any other group would be
        // opened into its items.
        assertEquals(listOf(R.id.item_ink, R.id.item_highlight, R.id.item_free_text, R.id.item_square, R.id.item_line, R.id.item_eraser) + undoIds,
            all.itemIds(setOf(ViewIds.undoRedoGroupItemId)))
        assertTrue(all.findItemById(R.id.item_ink).isCheckable)
        // Tools are limited to ink and eraser and types to square. The expected result keeps ink
        // and drops the eraser, which needs ink.
        val inkOnly = CreationController(fragment(annotationConfiguration = annotationConfiguration(
            tools = EnumSet.of(AnnotationTool.INK, AnnotationTool.ERASER), types = EnumSet.of(AnnotationType.SQUARE))))
        assertEquals("the eraser needs ink", listOf(R.id.item_ink) + undoIds, bound(inkOnly).itemIds(setOf(ViewIds.undoRedoGroupItemId)))
        val noUndo = CreationController(fragment(annotationConfiguration = annotationConfiguration(undo = false, tools = EnumSet.of(AnnotationTool.INK))))
        assertEquals(listOf(R.id.item_ink, ViewIds.colorPickerItemId), bound(noUndo).itemIds(emptySet()))
    }

    @Test
    fun clickingAToolChangesTheModeAndAgainEndsIt() {
        // A toolbar with no controller bound is expected to throw IllegalStateException on an item
        // click.
        assertThrows(IllegalStateException::class.java) { AnnotationCreationToolbar(themed()).getChildAt(1).performClick() }
        val controller = CreationController()
        val toolbar = bound(controller)
        toolbar.findItemById(R.id.item_square).performClick()
        assertTrue(toolbar.findItemById(R.id.item_square).isChecked)
        toolbar.findItemById(R.id.item_square).performClick()
        // The first click turns SQUARE on and the second asks for NONE, which ends the mode. Both
        // use the default variant.
        assertEquals(listOf(AnnotationTool.SQUARE to AnnotationToolVariant.defaultVariant(), AnnotationTool.NONE to AnnotationToolVariant.defaultVariant()),
            controller.changes)
        assertFalse(toolbar.findItemById(R.id.item_square).isChecked)
    }

    @Test
    fun refreshChecksTheActiveToolAndTintsWithPreferencesAndController() {
        val controller = CreationController()
        // The ink item's tint is read back later as this colour, with height 5 from thickness 5f.
        controller.preferences.setColor(AnnotationTool.INK, AnnotationToolVariant.defaultVariant(), 0xFFFF0000.toInt())
        controller.preferences.setThickness(AnnotationTool.INK, AnnotationToolVariant.defaultVariant(), 5f)
        controller.tool = AnnotationTool.INK
        val toolbar = bound(controller)
        assertTrue(toolbar.findItemById(R.id.item_ink).isChecked)
        assertEquals(0xFFFF0000.toInt() to 5, toolbar.tint(R.id.item_ink))
        // A tool with no stored preferences is expected to be tinted black at height 1.
        assertEquals(0xFF000000.toInt() to 1, toolbar.tint(R.id.item_square))
        assertNull("not highlightable", toolbar.tint(R.id.item_eraser))
        // The picker's top drawable carries the controller's current colour, not a stored
        // preference.
        assertEquals(controller.liveColor, (toolbar.findItemById(ViewIds.colorPickerItemId).compoundDrawables[1] as GradientDrawable).color!!.defaultColor)
        assertEquals(View.VISIBLE, toolbar.findItemById(ViewIds.colorPickerItemId).visibility)
        controller.liveColor = 0xFF0000FF.toInt()
        controller.width = 9f
        // The toolbar re-reads colour and thickness when the settings listeners fire, and here
        // they are fired by hand after the fields change.
        controller.manager.settingsListeners.forEach { it.onAnnotationCreationModeSettingsChange(controller) }
        assertEquals(0xFF0000FF.toInt() to 9, toolbar.tint(R.id.item_ink))
        controller.tool = AnnotationTool.LINE
        // Likewise, the mode change is announced through the creation listeners so that the
        // checked item moves.
        controller.manager.creationListeners.forEach { it.onChangeAnnotationCreationMode(controller) }
        assertTrue(toolbar.findItemById(R.id.item_line).isChecked)
        assertFalse(toolbar.findItemById(R.id.item_ink).isChecked)
    }

    @Test
    @Config(qualifiers = "w320dp")
    fun foldedToolsDefaultToTheMostRecentlyUsed() {
        // Both records go to the manager that getInstance shares. LINE, recorded last, is expected
        // as the group's default.
        AnnotationToolbarManager.getInstance(themed()).recordToolUse(AnnotationTool.SQUARE, AnnotationToolVariant.defaultVariant())
        AnnotationToolbarManager.getInstance(themed()).recordToolUse(AnnotationTool.LINE, AnnotationToolVariant.defaultVariant())
        val toolbar = bound()
        // Ink stays outside the group, and the remaining tools form the one non-undo group with a
        // submenu.
        val group = toolbar.groupedMenuItems.single { it.hasSubmenu() && it.id != ViewIds.undoRedoGroupItemId }
        assertEquals(listOf(R.id.item_highlight, R.id.item_free_text, R.id.item_square, R.id.item_line, R.id.item_eraser), group.subMenuItems.map { it.id })
        assertEquals(R.id.item_line, group.defaultSelectedMenuItem.id)
    }
}
