package app.pdf.action

import com.pspdfkit.internal.AnnotationReference

/**
 * Hides or shows the referenced annotations, then runs the next actions.
 */
data class HideAction(
    val annotationReferences: List<AnnotationReference>,
    val hide: Boolean,
    val nextPdfActions: List<PdfAction>?
) : PdfAction()
