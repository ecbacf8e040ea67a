/*
 * Builds what the toolbar tests bind to: a PdfFragment over one shared InternalDocument,
 * configurations with everything allowed by default, and two controllers that answer the toolbar
 * from plain fields. Each controller owns a ModeManager that only keeps listener lists. Apart from
 * CreationController's own mode change, nothing fires those lists, so tests fire them by hand
 * after changing a field.
 */
package com.pspdfkit.ui.toolbar

import android.content.Context
import android.view.ContextThemeWrapper
import annotations.Annotation
import annotations.AnnotationType
import com.ccc.bookroom.R
import com.pspdfkit.internal.InternalDocument
import com.pspdfkit.ui.PdfFragment
import configuration.AnnotationConfiguration
import controllers.AnnotationCreationController
import controllers.AnnotationEditingController
import controllers.AnnotationTool
import features.ShareFeature
import java.util.EnumSet
import managers.AnnotationManager
import modes.ModeListeners
import org.robolectric.RuntimeEnvironment
import permissions.DocumentPermissions
import preferences.AnnotationPreferences
import properties.AnnotationProperty
import tools.AnnotationToolVariant

/**
 * Every toolbar and fragment here is built on this themed context, with a new wrapper on each
 * call.
 */
fun themed(): Context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

/** The viewer's mode manager, as the viewer keeps it: the listeners of each kind. */
class ModeManager : AnnotationManager {
    // Each list keeps listeners in the order they were added, and remove drops only the first
    // equal entry.
    val updateListeners = mutableListOf<annotations.AnnotationManager.AnnotationUpdateListener>()
    val editingListeners = mutableListOf<ModeListeners.OnAnnotationEditingModeChangeListener>()
    val settingsListeners = mutableListOf<AnnotationManager.AnnotationCreationModeSettingsChangeListener>()
    val creationListeners = mutableListOf<AnnotationManager.AnnotationCreationModeChangeListener>()
    override fun addOnAnnotationUpdatedListener(listener: annotations.AnnotationManager.AnnotationUpdateListener) { updateListeners.add(listener) }
    override fun removeOnAnnotationUpdatedListener(listener: annotations.AnnotationManager.AnnotationUpdateListener) { updateListeners.remove(listener) }
    override fun addOnAnnotationEditingModeChangeListener(listener: ModeListeners.OnAnnotationEditingModeChangeListener) { editingListeners.add(listener) }
    override fun removeOnAnnotationEditingModeChangeListener(listener: ModeListeners.OnAnnotationEditingModeChangeListener) { editingListeners.remove(listener) }
    override fun addOnAnnotationCreationModeSettingsChangeListener(listener: AnnotationManager.AnnotationCreationModeSettingsChangeListener) { settingsListeners.add(listener) }
    override fun removeOnAnnotationCreationModeSettingsChangeListener(listener: AnnotationManager.AnnotationCreationModeSettingsChangeListener) { settingsListeners.remove(listener) }
    override fun addOnAnnotationCreationModeChangeListener(listener: AnnotationManager.AnnotationCreationModeChangeListener) { creationListeners.add(listener) }
    override fun removeOnAnnotationCreationModeChangeListener(listener: AnnotationManager.AnnotationCreationModeChangeListener) { creationListeners.remove(listener) }
    // Sums all four lists, which AnnotationToolbarTest expects to be 0 after unbinding.
    fun listenerCount() = updateListeners.size + editingListeners.size + settingsListeners.size + creationListeners.size
}

/**
 * One document shared by every fragment built with fragment(), so annotations added to it are seen
 * by later fragments too.
 */
val document = InternalDocument(intArrayOf(0), arrayOf(listOf()))

/**
 * Undo comes first in the fragment configuration. All share features are on, and the document
 * grants only EXTRACT.
 */
fun fragment(undo: Boolean = true, annotationConfiguration: AnnotationConfiguration = annotationConfiguration()) = PdfFragment(
    themed(), PdfFragment.Configuration(undo, true, false, EnumSet.allOf(ShareFeature::class.java)), annotationConfiguration,
    PdfFragment.Document(document, EnumSet.of(DocumentPermissions.EXTRACT)))

/**
 * Every tool, type and property is allowed unless narrowed. annotationConfiguration(undo = false)
 * removes the undo items even when the fragment allows undo.
 */
fun annotationConfiguration(undo: Boolean = true, tools: EnumSet<AnnotationTool> = EnumSet.allOf(AnnotationTool::class.java),
                            types: EnumSet<AnnotationType> = EnumSet.allOf(AnnotationType::class.java)) =
    AnnotationConfiguration(undo, true, types, tools, EnumSet.allOf(AnnotationProperty::class.java))

/** The viewer's editing controller: it records what the toolbar asks of it. */
class EditingController(var selected: Annotation?, private val viewer: PdfFragment = fragment()) : AnnotationEditingController {
    // The toolbar registers its listeners here, and tests fire these lists to announce changes.
    val manager = ModeManager()
    // Names of the toolbar's requests in order, such as editor SQUARE for showAnnotationEditor on
    // a square.
    val calls = mutableListOf<String>()
    var picker = true
    // Read whenever the toolbar asks. True offers play and hides record, and false does the
    // reverse.
    var audio = true
    override fun getFragment() = viewer
    override fun getAnnotationManager() = manager
    override fun getCurrentlySelectedAnnotation() = selected
    override fun getConfiguration() = viewer.annotationConfiguration
    override fun showAnnotationEditor(annotation: Annotation) { calls.add("editor ${annotation.type}") }
    override fun toggleAnnotationInspector() { calls.add("inspector") }
    override fun exitActiveMode() { calls.add("exit") }
    override fun shouldDisplayPicker() = picker
    override fun shouldDisplayPlayAudioButton() = audio
    override fun shouldDisplayRecordAudioButton() = !audio
    override fun deleteCurrentlySelectedAnnotation() { calls.add("delete") }
    override fun enterAudioPlaybackMode() { calls.add("play") }
    override fun enterAudioRecordingMode() { calls.add("record") }
}

/** The viewer's creation controller: the active tool changes when the toolbar asks, and listeners hear it. */
class CreationController(private val viewer: PdfFragment = fragment()) : AnnotationCreationController {
    val manager = ModeManager()
    /**
     * Holds colour and thickness for each tool, and a tool with nothing stored is tinted black at
     * height 1 in the tests.
     */
    val preferences = AnnotationPreferences()
    /**
     * Every tool the toolbar asked for, in order, including NONE when a mode is ended.
     */
    val changes = mutableListOf<Pair<AnnotationTool, AnnotationToolVariant>>()
    var tool = AnnotationTool.NONE
    var liveColor = 0xFF00FF00.toInt()
    var width = 4f
    override fun getFragment() = viewer
    override fun getAnnotationManager() = manager
    override fun getConfiguration() = viewer.annotationConfiguration
    override fun getAnnotationPreferences() = preferences
    override fun getActiveAnnotationTool() = tool
    override fun getActiveAnnotationToolVariant(): AnnotationToolVariant = AnnotationToolVariant.defaultVariant()
    /**
     * Records the request, switches the tool, then notifies. The listener list is copied first, so
     * a listener that removes itself does not disturb the loop.
     */
    override fun changeAnnotationCreationMode(tool: AnnotationTool, variant: AnnotationToolVariant) {
        changes.add(tool to variant)
        this.tool = tool
        manager.creationListeners.toList().forEach { it.onChangeAnnotationCreationMode(this) }
    }
    override fun shouldDisplayPicker() = true
    override fun getColor() = liveColor
    override fun getThickness() = width
    override fun toggleAnnotationInspector() {}
    override fun exitActiveMode() {}
}

/** The toolbar's items in order, the groups the grouping rule made opened up. */
fun ToolbarBase<*>.itemIds(keep: Set<Int>): List<Int> = groupedMenuItems.flatMap { item ->
    if (item.hasSubmenu() && item.id !in keep) item.subMenuItems.map { it.id } else listOf(item.id)
}
