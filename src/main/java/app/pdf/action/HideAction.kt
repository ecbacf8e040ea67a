package app.pdf.action

import com.pspdfkit.internal.e1_2

/**
 * Hides or shows the referenced annotations, then runs the next actions.
 */
data class HideAction(
    val annotationReferences: List<e1_2>,
    val hide: Boolean,
    val nextPdfActions: List<PdfAction>?
) : PdfAction()
