/*
 * Checks that each PdfActionFactory method returns an action holding exactly the arguments it was
 * given, including a null or chained next-action list, and that actions nest: the link chains the
 * named action, the hide action chains the link, and the typed action chains both others.
 */
package app.pdf.action

import com.pspdfkit.internal.AnnotationReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class PdfActionFactoryTest {

    @Test
    fun eachActionHoldsItsArgumentsAndChains() {
        val named = PdfActionFactory.newNamedAction(null)
        val link = PdfActionFactory.newLinkAnnotation("other.pdf", 3, true, listOf(named))
        assertEquals(LinkAnnotationAction("other.pdf", 3, true, listOf(named)), link)
        assertSame(named, link.nextPdfActions!!.single())
        val references = mutableListOf(AnnotationReference(0, 12), AnnotationReference(1, 4))
        val hide = PdfActionFactory.newHideAction(references, true, listOf(link))
        assertEquals(listOf(AnnotationReference(0, 12), AnnotationReference(1, 4)), PdfActionFactory.getHideReferences(hide))
        assertEquals(true, hide.hide)
        val rendition = PdfActionFactory.newRenditionAction(RenditionAction.Type.PAUSE, 2, "clip", null)
        assertEquals(listOf<Any?>(RenditionAction.Type.PAUSE, 2, "clip", null), listOf(rendition.type, rendition.pageIndex, rendition.reference, rendition.nextPdfActions))
        val typed = PdfActionFactory.newActionOfType(TypedAction.Type.URI, 5, listOf(rendition, hide))
        assertEquals(TypedAction(TypedAction.Type.URI, 5, listOf<PdfAction>(rendition, hide)), typed)
        // The assignment compiles only because TypedAction is an actions.Action, and the result is
        // the same object.
        val asModelAction: actions.Action = typed
        assertSame(typed, asModelAction)
    }
}
