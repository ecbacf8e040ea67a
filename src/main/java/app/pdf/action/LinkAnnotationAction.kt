package app.pdf.action

/**
 * Goes to a page of this document or, with a file path, of another one, then runs the next actions.
 */
data class LinkAnnotationAction(
    val filePath: String?,
    val pageIndex: Int,
    val newWindow: Boolean,
    val nextPdfActions: List<PdfAction>?
) : PdfAction()
