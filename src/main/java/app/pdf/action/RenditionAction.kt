package app.pdf.action

/**
 * Controls the playing of a media rendition on a page, then runs the next actions.
 */
data class RenditionAction(
    val type: Type,
    val pageIndex: Int,
    val reference: String?,
    val nextPdfActions: List<PdfAction>?
) : PdfAction() {

    /** The rendition operations of PDF, in the order of their numbers 0 to 4. */
    enum class Type { PLAY, STOP, PAUSE, RESUME, PLAY_AFTER_STOP }
}
