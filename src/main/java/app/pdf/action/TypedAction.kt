/*
 * A data class holding an action's type, the page it was triggered from and its chained actions;
 * equality and copies come from the data class.
 */
package app.pdf.action

/**
 * An action of a PDF action type, from the page it was triggered on, then the next actions.
 */
data class TypedAction(
    val type: Type,
    val actionSourcePage: Int,
    val nextPdfActions: List<PdfAction>?
) : PdfAction() {

    /** The action types of PDF. */
    enum class Type {
        GOTO, GOTO_REMOTE, GOTO_EMBEDDED, LAUNCH, THREAD, URI, SOUND, MOVIE, HIDE, NAMED,
        SUBMIT_FORM, RESET_FORM, IMPORT_DATA, JAVASCRIPT, SET_OCG_STATE, RENDITION, TRANS, GOTO_3D_VIEW
    }
}
