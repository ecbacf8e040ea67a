/*
 * Robolectric tests of the annotation model. They cover building each type, storing properties
 * with change callbacks, geometry transforms, copies, attaching to a document and syncing with its
 * native object, and z-order through AnnotationManager. They also cover licence checks, rendering,
 * actions and text markup. Each test builds its own annotations and documents; only the global
 * RxJavaPlugins handler is shared, and attachesSyncsAndDetaches resets it after use.
 */
package annotations

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.os.Looper
import actions.Action
import actions.ActionTrigger
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException
import com.pspdfkit.internal.InternalDocument
import com.pspdfkit.internal.OnAnnotationPropertyChangeListener
import com.pspdfkit.internal.AnnotationPropertyMap
import io.reactivex.plugins.RxJavaPlugins
import java.time.Duration
import java.util.Date
import java.util.EnumSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rendering.RenderOptions
import text.TextBlock

/**
 * Runs on a plain Application, so no app start-up code runs before the annotation code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnnotationTest {

    /** A document of two pages, the second turned by 90 degrees, with words on the first. */
    private fun document() = InternalDocument(intArrayOf(0, 90), arrayOf(listOf(TextBlock("hello", RectF(10f, 20f, 40f, 10f)), TextBlock("world", RectF(50f, 20f, 90f, 10f))), listOf()))

    /**
     * Lists a rectangle's sides as left, top, right, bottom, so boxes compare as plain lists.
     */
    private fun RectF.sides() = listOf(left, top, right, bottom)

    private fun PointF.xy() = listOf(x, y)

    /**
     * Each constructor stores its page and geometry unchanged and reports its own AnnotationType.
     * Ink lines, line end points, markup rects and the square, circle and widget boxes all read
     * back equal.
     */
    @Test
    fun createsEachTypeWithItsGeometry() {
        val lines = listOf(listOf(PointF(1f, 2f), PointF(3f, 4f)))
        val ink = InkAnnotation(2).apply { setLines(lines) }
        assertEquals(listOf(AnnotationType.INK, 2, lines), listOf(ink.type, ink.pageIndex, ink.lines))
        val line = LineAnnotation(0, PointF(1f, 2f), PointF(5f, 6f))
        assertEquals(listOf(listOf(1f, 2f), listOf(5f, 6f)), listOf(line.linePoints.first.xy(), line.linePoints.second.xy()))
        val rect = RectF(10f, 50f, 60f, 20f)
        assertEquals(rect, SquareAnnotation(0, rect).boundingBox)
        assertEquals(AnnotationType.CIRCLE, CircleAnnotation(0, rect).type)
        assertEquals(rect, CircleAnnotation(0, rect).boundingBox)
        val marked = listOf(RectF(10f, 20f, 40f, 10f), RectF(50f, 20f, 90f, 10f))
        // The four text markup types share page and rects and differ only in their type.
        for ((markup, type) in listOf(HighlightAnnotation(1, marked) to AnnotationType.HIGHLIGHT, StrikeOutAnnotation(1, marked) to AnnotationType.STRIKEOUT,
                UnderlineAnnotation(1, marked) to AnnotationType.UNDERLINE, SquigglyAnnotation(1, marked) to AnnotationType.SQUIGGLY)) {
            assertEquals(listOf(type, 1, marked), listOf(markup.type, markup.pageIndex, markup.rects))
        }
        assertEquals(AnnotationType.LINK, LinkAnnotation(3).type)
        assertEquals(listOf(AnnotationType.WIDGET, rect), WidgetAnnotation(0, rect).let { listOf(it.type, it.boundingBox) })
    }

    /**
     * Checks the defaults and that each setter stores its value. It also checks that every write
     * with a new value reaches the accessor's listener with a property id, the old value and the
     * new value.
     */
    @Test
    fun commonPropertiesAreStoredAndEveryWriteIsTold() {
        val square = SquareAnnotation(0, RectF(0f, 100f, 100f, 0f))
        // A new square has alpha and opacity 1, border width 0, no border style or effect, and
        // rank and zOrder 0.
        assertEquals(listOf(1f, 1f, 0f, BorderStyle.NONE, EffectStyle.NO_EFFECT, 0, 0), with(square) { listOf(alpha, opacity, borderWidth, borderStyle, borderEffect, rank, zOrder) })
        assertEquals(square.uuid, square.name)
        val told = mutableListOf<List<Any?>>()
        square.accessor.addOnAnnotationPropertyChangeListener(OnAnnotationPropertyChangeListener { annotation, id, old, new -> assertSame(square, annotation); told.add(listOf(id, old, new)) })
        val date = Date(1_000)
        square.contents = "note"
        square.title = "Ann"
        square.name = "first"
        square.creationDate = date
        square.modifiedDate = date
        square.rank = 2
        square.zOrder = 3
        square.alpha = 0.5f
        square.opacity = 0.25f
        square.borderStyle = BorderStyle.DASHED
        square.flags = EnumSet.of(AnnotationFlag.LOCKED)
        square.setGroupIds(listOf(7))
        assertEquals(listOf("note", "Ann", "first", date, date, 2, 3, 0.5f, 0.25f, BorderStyle.DASHED, listOf(7)),
            with(square) { listOf(contents, title, name, creationDate, modifiedDate, rank, zOrder, alpha, opacity, borderStyle, groupIds) })
        assertTrue(square.isLocked && !square.isLockedContents && square.hasFlag(AnnotationFlag.LOCKED))
        // The first write is contents, and its old value was null.
        assertEquals(listOf(3, null, "note"), told[0])
        // told[0].let only yields square.uuid: the third write replaced the name, which still held
        // the UUID, with "first".
        assertEquals(listOf(2, told[0].let { square.uuid }, "first"), told[2])
        // Counting from zero, the eighth write is alpha, going from 1 to 0.5.
        assertEquals(listOf(12, 1f, 0.5f), told[7])
        // Twelve writes: contents, title, name, both dates, rank, zOrder, alpha, opacity, border
        // style, flags and group ids, each reported once.
        assertEquals(12, told.size)
        square.contents = "note"
        assertEquals("an equal value is no change", 12, told.size)
        // cloudy border grows the box by 4.25 border widths on each side
        square.borderWidth = 2f
        square.setBorderEffect(EffectStyle.CLOUDY)
        // With a border width of 2, each side moves out by 4.25 × 2 = 8.5. The box 0..100
        // therefore becomes -8.5..108.5 on both axes, and the left edge inset is the same 8.5.
        assertEquals(listOf(-8.5f, 108.5f, 108.5f, -8.5f), square.boundingBox.sides())
        assertEquals(8.5f, square.accessor.edgeInsets.left)
        // equal content with another UUID and date is one entry in a hash set
        val (one, twin) = listOf(1_000L, 2_000L).map { SquareAnnotation(0, RectF()).apply { name = "same"; modifiedDate = Date(it) } }
        assertEquals(1, hashSetOf(one, twin).size)
    }

    /**
     * The box getter hands out a copy, and rotating by 90 degrees swaps the box's width and height
     * about its centre. A rect transform scales and moves points, and for ink it also scales the
     * line width.
     */
    @Test
    fun boundsRotationAndRectTransforms() {
        val square = SquareAnnotation(0, RectF(0f, 40f, 100f, 0f))
        square.getBoundingBox().set(1f, 1f, 1f, 1f)
        assertEquals("the box is copied out", listOf(0f, 40f, 100f, 0f), square.boundingBox.sides())
        square.accessor.setContentSize(RectF(0f, 40f, 100f, 0f), true)
        square.accessor.rotation = 90
        assertEquals(90, square.accessor.rotation)
        square.accessor.adjustBoundsForRotation(1f)
        // The 100 × 40 box centred on (50, 20) becomes 40 × 100 about the same centre: left 30,
        // right 70, top 70, bottom -30. The sides are compared after rounding to whole numbers.
        assertEquals(listOf(30f, 70f, 70f, -30f), square.boundingBox.sides().map { Math.round(it).toFloat() })

        val ink = InkAnnotation(0).apply { setLines(listOf(listOf(PointF(2f, 2f), PointF(98f, 98f)))); actualLineWidth = 4f }
        ink.applyRectTransform(RectF(0f, 100f, 100f, 0f), RectF(0f, 50f, 50f, 0f))
        // Mapping box 0..100 onto 0..50 halves every coordinate: (2, 2) goes to (1, 1) and (98,
        // 98) to (49, 49).
        assertEquals(listOf(listOf(1f, 1f), listOf(49f, 49f)), ink.lines.single().map { it.xy() })
        assertEquals("half the box, half the width", 2f, ink.actualLineWidth)

        val line = LineAnnotation(0, PointF(0f, 0f), PointF(100f, 100f))
        // Mapping box 0..100 onto 100..300 doubles every coordinate and adds 100, so (0, 0) goes
        // to (100, 100) and (100, 100) to (300, 300).
        line.applyRectTransform(RectF(0f, 100f, 100f, 0f), RectF(100f, 300f, 300f, 100f))
        assertEquals(listOf(listOf(100f, 100f), listOf(300f, 300f)), listOf(line.linePoints.first.xy(), line.linePoints.second.xy()))
        assertEquals("the box follows the points", listOf(100f, 300f, 300f, 100f), line.boundingBox.sides())
    }

    /**
     * Setting lineWidth also writes borderWidth and leaves opacity at 1. Line ends are stored as a
     * pair, and a null end is refused.
     */
    @Test
    fun lineWidthIsTheBorderAndLineEndsAreChecked() {
        val line = LineAnnotation(0, PointF(0f, 0f), PointF(100f, 0f))
        line.lineWidth = 3f
        assertEquals(listOf(3f, 3f, 1f), listOf(line.lineWidth, line.borderWidth, line.opacity))
        line.setLineEnds(LineEndStyle.OPEN_ARROW, LineEndStyle.CIRCLE)
        assertEquals(LineEndStyle.OPEN_ARROW to LineEndStyle.CIRCLE, line.lineEnds.first to line.lineEnds.second)
        // The NullPointerException thrown for a null end arrives wrapped in the
        // InvocationTargetException of the reflective call.
        val setLineEnds = LineAnnotation::class.java.getMethod("setLineEnds", LineEndStyle::class.java, LineEndStyle::class.java)
        val refused = assertThrows(java.lang.reflect.InvocationTargetException::class.java) { setLineEnds.invoke(line, LineEndStyle.SQUARE, null) }
        assertTrue(refused.cause is NullPointerException)
        assertEquals(128f, line.defaultSize.width)
    }

    /**
     * For each copyable type, the copy keeps class, contents, box and geometry but gets a new
     * UUID, which is also its name. It is unattached, with page index and native id both
     * Int.MIN_VALUE, even though the original is attached first.
     */
    @Test
    fun copiesHaveANewIdentityAndTheSameContent() {
        val rect = RectF(0f, 40f, 100f, 0f)
        val document = document()
        val originals = listOf<Annotation>(SquareAnnotation(0, rect), CircleAnnotation(0, RectF(rect)),
            LineAnnotation(0, PointF(1f, 2f), PointF(3f, 4f)), InkAnnotation(0).apply { setLines(listOf(listOf(PointF(1f, 1f)))) })
        for (original in originals) {
            original.contents = "content"
            document.annotationProvider.addAnnotationToPage(original)
            val copy = original.accessor.copy
            assertEquals(original.javaClass, copy.javaClass)
            assertNotEquals(original.uuid, copy.uuid)
            assertEquals(copy.uuid, copy.name)
            assertEquals(listOf(Int.MIN_VALUE, Int.MIN_VALUE, false), listOf(copy.pageIndex, copy.nativeAnnotationId, copy.isAttached))
            assertEquals(listOf("content", original.boundingBox), listOf(copy.contents, copy.boundingBox))
        }
        assertEquals((originals[2] as LineAnnotation).linePoints, (originals[2].accessor.copy as LineAnnotation).linePoints)
        assertEquals((originals[3] as InkAnnotation).lines, (originals[3].accessor.copy as InkAnnotation).lines)
        assertNull("other types have no copy", LinkAnnotation(0).accessor.copy)
    }

    /**
     * Follows one square through attach, sync in both directions, extra data, a second attach and
     * a detach.
     */
    @Test
    fun attachesSyncsAndDetaches() {
        val document = document()
        val square = SquareAnnotation(0, RectF(0f, 40f, 100f, 0f))
        assertFalse(square.isAttached)
        // Extra data needs an attached annotation; reading it before attaching throws
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { square.accessor.getAdditionalData("key") }
        document.annotationProvider.addAnnotationToPage(square)
        assertTrue(square.isAttached)
        assertTrue(square.nativeAnnotationId > 0)
        val native = square.accessor.nativeAnnotation
        assertFalse("attaching pushes the properties", square.accessor.needsSyncingWithCore())
        assertEquals(RectF(0f, 40f, 100f, 0f), native.properties[9])
        square.contents = "changed"
        // A write marks the annotation both as needing a push to its native object and as
        // modified.
        assertTrue(square.accessor.needsSyncingWithCore() && square.isModified)
        assertTrue(square.accessor.synchronizeToNativeObjectIfAttached())
        assertEquals("changed", native.properties[3])
        assertFalse(square.accessor.needsSyncingWithCore())
        // Syncing clears only the push flag; modified stays set until clearModified.
        assertTrue(square.isModified)
        square.accessor.clearModified()
        assertFalse(square.isModified)
        native.setProperty(3, "from the core")
        square.accessor.synchronizeFromNativeObjectIfAttached()
        assertEquals("from the core", square.contents)
        square.accessor.setAdditionalData("key", "a", false)
        square.accessor.setAdditionalData("key", "b", true)
        // The second write, made with true, reads back joined to the first: "a" then "b" gives
        // "ab".
        assertEquals("ab", square.accessor.getAdditionalData("key"))
        assertThrows("attached already", IllegalStateException::class.java) { document.annotationProvider.addAnnotationToPage(square) }
        val errors = mutableListOf<Throwable>()
        // Errors RxJava cannot deliver are collected here, so an error from a delayed update after
        // the detach can be asserted absent.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        square.contents = "drawn"
        assertTrue(square.accessor.synchronizeToNativeObjectIfAttached(true, true))
        document.annotationProvider.removeAnnotationFromPage(square)
        // One second of main-looper time lets any delayed work from the sync above run after the
        // detach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Resets the global handler before the assertion, so a failing check cannot leave it
        // installed for later tests.
        RxJavaPlugins.reset()
        assertEquals("a throttled ink-drawer update ends with the detach", listOf<Throwable>(), errors)
        assertFalse(square.isAttached)
        assertEquals(Int.MIN_VALUE, square.nativeAnnotationId)
    }

    /**
     * Runs z-order moves and page queries through the AnnotationManager interface and records each
     * listener callback as text, so the final list shows the order and content of every event.
     */
    @Test
    fun zOrderAndPageListsThroughTheManager() {
        val manager: AnnotationManager = document().annotationProvider
        val told = mutableListOf<String>()
        manager.addOnAnnotationUpdatedListener(object : AnnotationManager.AnnotationUpdateListener {
            override fun onAnnotationCreated(createdAnnotation: Annotation) { told.add("created ${createdAnnotation.contents}") }
            override fun onAnnotationUpdated(updatedAnnotation: Annotation) { told.add("updated ${updatedAnnotation.contents}") }
            override fun onAnnotationRemoved(removedAnnotation: Annotation) { told.add("removed ${removedAnnotation.contents}") }
            override fun onAnnotationZOrderChanged(indexDelta: Int, previousZIndexAnnotations: List<Annotation>, newZIndexAnnotations: List<Annotation>) {
                told.add("page $indexDelta: ${previousZIndexAnnotations.map { it.contents }} -> ${newZIndexAnnotations.map { it.contents }}")
            }
        })
        val (a, b, c) = listOf("a", "b", "c").map { name -> SquareAnnotation(0, RectF(0f, 10f, 10f, 0f)).apply { contents = name } }
        listOf(a, b, c).forEach { manager.addAnnotationToPageAsync(it).blockingAwait() }
        // A link on page 1 keeps page 0's list unchanged, and its null contents give "created
        // null".
        manager.addAnnotationToPage(LinkAnnotation(1))
        assertEquals(listOf(0, 1, 2), listOf(a, b, c).map { manager.getZIndex(it) })
        // [a, b, c] becomes [b, c, a]: the front is the end of the list, with the highest z-index.
        manager.moveAnnotationAsync(a, ZOrderAction.MOVE_TO_FRONT).blockingAwait()
        // at the ends of the page's list nothing moves
        manager.moveAnnotationAsync(a, ZOrderAction.MOVE_FORWARD).blockingAwait()
        manager.moveAnnotationAsync(b, ZOrderAction.MOVE_BACKWARD).blockingAwait()
        manager.moveAnnotationAsync(c, ZOrderAction.MOVE_TO_BACK).blockingAwait()
        // c to the back gave [c, b, a]; moving a to index 0 now gives [a, c, b].
        manager.moveAnnotationAsync(a, 0).blockingAwait()
        assertEquals(listOf(a, c, b), manager.getAnnotations(0))
        assertEquals(1, manager.getZIndexAsync(c).blockingGet())
        // With three annotations only indices 0 to 2 exist, so index 3 throws.
        assertThrows(IndexOutOfBoundsException::class.java) { manager.moveAnnotationAsync(a, 3).blockingAwait() }
        manager.removeAnnotationFromPageAsync(c).blockingAwait()
        assertEquals(listOf(a, b), manager.getAnnotationsAsync(0).blockingFirst())
        assertEquals(a, manager.getAnnotationAsync(0, a.nativeAnnotationId).blockingGet())
        assertEquals(listOf(AnnotationType.LINK), manager.getAllAnnotationsOfTypeAsync(EnumSet.of(AnnotationType.LINK)).map { it.type }.toList().blockingGet())
        assertTrue(manager.hasUnsavedChanges())
        // The two moves at the ends of the list produce no events.
        assertEquals(listOf("created a", "created b", "created c", "created null",
            "page 0: [a, b, c] -> [b, c, a]", "page 0: [b, c, a] -> [c, b, a]", "page 0: [c, b, a] -> [a, c, b]", "removed c"), told)
    }

    /**
     * Without a licence, making a reply and building a redaction annotation both throw the licence
     * exception, and the failed reply leaves the square not a reply.
     */
    @Test
    fun repliesAndRedactionNeedALicence() {
        val square = SquareAnnotation(0, RectF(0f, 10f, 10f, 0f))
        assertThrows(InvalidPSPDFKitLicenseException::class.java) { square.setReplyTo(SquareAnnotation(0, RectF())) }
        assertFalse(square.isReply)
        assertThrows(InvalidPSPDFKitLicenseException::class.java) { RedactionAnnotation(0, listOf(RectF(0f, 10f, 10f, 0f))) }
    }

    /**
     * Rendering needs an attached annotation and returns the same bitmap it was given.
     */
    @Test
    fun rendersAnAttachedAnnotationIntoTheBitmap() {
        val square = SquareAnnotation(0, RectF(0f, 10f, 10f, 0f)).apply { alpha = 0.5f; borderWidth = 1f }
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        assertThrows(IllegalStateException::class.java) { square.renderToBitmap(bitmap, RenderOptions()) }
        document().annotationProvider.addAnnotationToPage(square)
        assertSame(bitmap, square.renderToBitmap(bitmap, RenderOptions()).blockingGet())
        // An alpha of 0.5 comes out as 128 of 255 at the centre pixel (4, 4), and the corner pixel
        // (0, 0) is white.
        assertEquals(128, Color.alpha(bitmap.getPixel(4, 4)))
        assertEquals(Color.WHITE, bitmap.getPixel(0, 0))
    }

    /**
     * Covers a link's action and a widget's per-trigger actions. It also checks that a widget's
     * form element exists only once the widget is attached, and a file annotation's defaults and
     * lock flag.
     */
    @Test
    fun actionsFormElementsAndFiles() {
        val link = LinkAnnotation(0)
        val open = object : Action() {}
        link.action2 = open
        assertSame(open, link.action2)
        val widget = WidgetAnnotation(0, RectF(0f, 10f, 10f, 0f))
        widget.accessor.setAdditionalAction(ActionTrigger.FOCUS, open)
        assertSame(open, widget.getAdditionalAction2(ActionTrigger.FOCUS))
        widget.accessor.setAdditionalAction(ActionTrigger.FOCUS, null)
        assertNull("an empty container goes", widget.accessor.additionalActions)
        assertNull(widget.formElementAsync.blockingGet())
        document().annotationProvider.addAnnotationToPage(widget)
        assertSame(widget, widget.formElementAsync.blockingGet().annotation)
        // A file annotation is built straight from a property map with no change callback, false
        // and a resource id. It defaults to the PushPin icon and supports no replies.
        val file = FileAnnotation(AnnotationPropertyMap(null as AnnotationPropertyMap.ChangeCallback?), false, "file-1")
        assertEquals("PushPin", file.iconName)
        assertEquals("file-1", file.resource.id)
        assertFalse(file.isLocked || file.supportsReplies())
        file.flags = EnumSet.of(AnnotationFlag.LOCKED)
        assertTrue(file.isLocked)
    }

    /**
     * Markup text comes from the page text under its rects, so it is empty until attached. The
     * rect spans x 0 to 45, covering "hello" (10 to 40) but not "world" (50 to 90).
     */
    @Test
    fun textMarkupReadsThePageText() {
        val highlight = HighlightAnnotation(0, listOf(RectF(0f, 30f, 45f, 0f)))
        assertEquals("", highlight.text)
        document().annotationProvider.addAnnotationToPage(highlight)
        assertEquals("hello", highlight.text)
    }
}
