/*
 * Checks the annotation editing toolbar against an EditingController that records each request by
 * name. It covers the items and order for a square, a note, a sound and a comment-root note, and
 * how enabled and visible states follow flags, the undo history and the controller. It also checks
 * that each click reaches the controller or the document.
 */
package com.pspdfkit.ui.toolbar

import android.app.Application
import android.content.Intent
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.view.View
import annotations.Annotation
import annotations.AnnotationFlag
import annotations.NoteAnnotation
import annotations.SoundAnnotation
import annotations.SquareAnnotation
import com.pspdfkit.internal.AnnotationUtils
import com.pspdfkit.internal.AnnotationPropertyMap
import java.util.EnumSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.Ids
import undo.UndoManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnnotationToolbarTest {

    /**
     * An undo step that does nothing, used only to give the undo manager some history.
     */
    private val edit = object : UndoManager.Edit {
        override fun undo() {}
        override fun redo() {}
    }

    private fun square() = SquareAnnotation(0, RectF(0f, 10f, 10f, 0f))

    /**
     * A note whose property map has no change callback. Its contents are null by default, which
     * leaves nothing to share.
     */
    private fun note(contents: String? = null) = NoteAnnotation(AnnotationPropertyMap(null as AnnotationPropertyMap.ChangeCallback?), false).apply { this.contents = contents }

    private fun bound(selected: Annotation?) = EditingController(selected).let { controller ->
        AnnotationToolbar(themed()).apply { bindController(controller) } to controller
    }

    private fun AnnotationToolbar.ids() = itemIds(setOf(Ids.itemUndoRedo))

    private fun AnnotationToolbar.item(id: Int) = findItemById(id)

    @Test
    fun buildsTheItemsOfTheSelectionInOrder() {
        // A square gets inspector, picker, delete, copy and duplicate after the undo items, while
        // a note gets note, share and delete.
        assertEquals(listOf(Ids.itemUndo, Ids.itemRedo, Ids.itemUndoRedo, Ids.itemInspector, Ids.itemPicker, Ids.itemDelete, Ids.itemCopy, Ids.itemDuplicate),
            bound(square()).first.ids())
        assertEquals(listOf(Ids.itemUndo, Ids.itemRedo, Ids.itemUndoRedo, Ids.itemNote, Ids.itemShare, Ids.itemDelete), bound(note()).first.ids())
        val sound = SoundAnnotation(AnnotationPropertyMap(null as AnnotationPropertyMap.ChangeCallback?), false)
        assertEquals(listOf(Ids.itemUndo, Ids.itemRedo, Ids.itemUndoRedo, Ids.itemInspector, Ids.itemPlay, Ids.itemRecord, Ids.itemShare, Ids.itemDelete),
            bound(sound).first.ids())
        // Marking the note as the instant-comments root leaves only the note item, labelled with
        // labelInstantComments.
        val root = note().apply { accessor.markAsInstantCommentRoot() }
        val (comments, _) = bound(root)
        assertEquals(listOf(Ids.itemUndo, Ids.itemRedo, Ids.itemUndoRedo, Ids.itemNote), comments.ids())
        assertEquals(RuntimeEnvironment.getApplication().getString(resources.Strings.labelInstantComments), comments.item(Ids.itemNote).text)
        // With nothing selected the toolbar has no items at all, not even undo.
        assertEquals(emptyList<Int>(), bound(null).first.ids())
        assertEquals(Ids.itemUndo, bound(square()).first.item(Ids.itemUndoRedo).defaultSelectedMenuItem.id)
    }

    @Test
    fun itemStatesFollowTheAnnotationAndController() {
        // Locked and coloured through the raw property map, so the picker shows this colour and
        // delete starts disabled.
        val locked = square().apply {
            flags = EnumSet.of(AnnotationFlag.LOCKED)
            accessor.properties.put(AnnotationUtils.COLOR, 0xFFFF0000.toInt())
        }
        val (toolbar, controller) = bound(locked)
        assertEquals(0xFFFF0000.toInt(), (toolbar.item(Ids.itemPicker).compoundDrawables[1] as GradientDrawable).color!!.defaultColor)
        assertFalse(toolbar.item(Ids.itemDelete).isEnabled)
        assertFalse(toolbar.item(Ids.itemUndo).isEnabled)
        // Recording one edit is expected to enable undo and the group at once, while redo stays
        // off.
        controller.getFragment().undoManager.record(edit)
        assertTrue("an undo-history change refreshes undo", toolbar.item(Ids.itemUndo).isEnabled && toolbar.item(Ids.itemUndoRedo).isEnabled)
        assertFalse(toolbar.item(Ids.itemRedo).isEnabled)
        locked.flags = EnumSet.noneOf(AnnotationFlag::class.java)
        controller.picker = false
        // The toolbar is told of the changed flags and picker switch by firing its update
        // listeners. After that, delete is enabled and the picker is gone.
        controller.manager.updateListeners.forEach { it.onAnnotationUpdated(locked) }
        assertTrue("an update refreshes the states", toolbar.item(Ids.itemDelete).isEnabled)
        assertEquals(View.GONE, toolbar.item(Ids.itemPicker).visibility)

        // A note with null contents cannot be shared, and one with text can.
        val (empty, _) = bound(note())
        assertFalse("nothing to share", empty.item(Ids.itemShare).isEnabled)
        assertTrue(bound(note("text")).first.item(Ids.itemShare).isEnabled)
        val (sound, soundController) = bound(SoundAnnotation(AnnotationPropertyMap(null as AnnotationPropertyMap.ChangeCallback?), false))
        // With audio true the controller offers play and not record. Turning it off and firing an
        // update swaps the two.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(sound.item(Ids.itemPlay).visibility, sound.item(Ids.itemRecord).visibility))
        soundController.audio = false
        soundController.manager.updateListeners.forEach { it.onAnnotationUpdated(soundController.selected!!) }
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(sound.item(Ids.itemPlay).visibility, sound.item(Ids.itemRecord).visibility))
    }

    @Test
    fun clicksReachTheController() {
        val selected = square()
        val (toolbar, controller) = bound(selected)
        // Putting the selection on page 0 of the shared document lets duplicate add a second
        // annotation there, hence the count of 2 below.
        document.annotationProvider.addAnnotationToPage(selected)
        (toolbar.getChildAt(1) as View).performClick()
        toolbar.item(Ids.itemPicker).performClick()
        toolbar.item(Ids.itemInspector).performClick()
        toolbar.item(Ids.itemDelete).performClick()
        toolbar.item(Ids.itemUndo).performClick()
        controller.getFragment().undoManager.record(object : UndoManager.Edit {
            override fun undo() { controller.calls.add("undone") }
            override fun redo() { controller.calls.add("redone") }
        })
        toolbar.item(Ids.itemUndoRedo).performClick()
        toolbar.item(Ids.itemRedo).performClick()
        toolbar.item(Ids.itemCopy).performClick()
        toolbar.item(Ids.itemDuplicate).performClick()
        // The trace runs as follows. Child 1 gives exit, the picker toggles the inspector and the
        // inspector item opens the editor. Delete deletes, while undo adds nothing because the
        // history is still empty. The group undoes and redo redoes the recorded edit, copy only
        // fills the clipboard, and duplicate ends with exit.
        assertEquals(listOf("exit", "inspector", "editor SQUARE", "delete", "undone", "redone", "exit"), controller.calls)
        assertEquals(2, document.annotationProvider.getAnnotations(0).size)
        // Copy places a copy of the selection on the paste manager's clipboard with the same
        // bounding box.
        assertEquals(selected.boundingBox, controller.getFragment().internal.pasteManager.clipboard.boundingBox)

        val (noteToolbar, noteController) = bound(note("to share"))
        noteToolbar.item(Ids.itemNote).performClick()
        noteToolbar.item(Ids.itemShare).performClick()
        assertEquals(listOf("editor NOTE"), noteController.calls)
        // Share is expected to start a chooser on the application whose wrapped intent carries the
        // note's contents as EXTRA_TEXT.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("to share", (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))

        val (sound, soundController) = bound(SoundAnnotation(AnnotationPropertyMap(null as AnnotationPropertyMap.ChangeCallback?), false))
        sound.item(Ids.itemPlay).performClick()
        sound.item(Ids.itemRecord).performClick()
        assertEquals(listOf("play", "record"), soundController.calls)

        val (locked, lockedController) = bound(square().apply { flags = EnumSet.of(AnnotationFlag.LOCKED) })
        locked.item(Ids.itemDelete).performClick()
        // Delete is disabled for a locked annotation, so the click records nothing.
        assertEquals("a disabled item does nothing", emptyList<String>(), lockedController.calls)
        locked.unbindController()
        // Unbinding removes every listener the toolbar added and clears its controller.
        assertEquals(0, lockedController.manager.listenerCount())
        assertFalse(locked.hasController())
        lockedController.getFragment().undoManager.record(edit)
        assertFalse("unbound from the undo manager", locked.item(Ids.itemUndo).isEnabled)
    }
}
