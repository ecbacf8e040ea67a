package app.pdf.action

/**
 * A PDF action: the annotation model's action.
 */
typealias PdfAction = actions.Action
