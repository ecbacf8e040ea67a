package app.pdf.action

/**
 * A viewer's named action, then the next actions.
 */
data class NamedAction(val nextPdfActions: List<PdfAction>?) : PdfAction()
