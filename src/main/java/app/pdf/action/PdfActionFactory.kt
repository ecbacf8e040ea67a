package app.pdf.action

import com.pspdfkit.internal.AnnotationReference

/**
 *  Factory for creating various subtypes of PdfAction. Use the companion [Factory].
 */
class PdfActionFactory {

    /**
     *  Factory to build out the various Actions.
     */
    companion object Factory {

        /**
         * Create a link [PdfAction].
         *
         * @param filePath path of the linked file
         * @param pageIndex index of the page to which the link is pointing
         * @param newWindow whether the link is opened in a new window
         * @param nextPdfActions a list of actions to be performed subsequently to the action represented.
         * @return [LinkAnnotationAction] instance
         */
        fun newLinkAnnotation(filePath: String?, pageIndex: Int, newWindow: Boolean,
                              nextPdfActions: List<PdfAction>? ) =
            LinkAnnotationAction(filePath, pageIndex, newWindow, nextPdfActions)



        /**
         * Create a hide [PdfAction] for the annotations given by their references.
         *
         * @param annotationReferences reference to the annotations which should be hidden
         * @param hide whether the referenced annotations should be hidden
         * @param nextPdfActions a list of actions to be performed subsequently to the action represented.
         * @return [HideAction] instance
         */
        fun newHideAction(annotationReferences: MutableList<AnnotationReference>, hide: Boolean,
                          nextPdfActions: List<PdfAction>?) =
            HideAction(annotationReferences, hide, nextPdfActions)

        /**
         * Create a [NamedAction].
         *
         * @param nextPdfActions a list of actions to be performed subsequently
         * to the action represented.
         *
         * @return [NamedAction] instance
         */
        fun newNamedAction(nextPdfActions: List<PdfAction>?) = NamedAction(nextPdfActions)


        /**
         * Create a [PdfAction] object with the action type of Rendition.
         *
         * @param renditionActionType type of rendition action to be performed
         * @param pageIndex index of the page on which the action will be performed
         * @param reference rendition reference, stored in a String.
         * @param nextPdfActions a list of actions to be performed subsequently to the action represented.
         *
         * @return [RenditionAction] instance
         */
        fun newRenditionAction(renditionActionType: RenditionAction.Type, pageIndex : Int, reference: String?,
                               nextPdfActions: List<PdfAction>?) =
            RenditionAction(renditionActionType,  pageIndex, reference, nextPdfActions)


        /**
         * Creates a [PdfAction] object of a given type.
         * The supported types are represented by [TypedAction.Type].
         *
         * @param actionType the type of the action.
         * @param actionSourcePage index of the page the action originates from
         * @param nextPdfActions a list of actions to be performed subsequently to the action represented.
         * @return [TypedAction] instance
         */
        fun newActionOfType(actionType: TypedAction.Type, actionSourcePage: Int, nextPdfActions: List<PdfAction>?) =
            TypedAction(actionType, actionSourcePage, nextPdfActions)

        /**
         * Gets references to the annotations that are hidden by the given action.
         *
         * @return list of references to the annotations which this action hides when performed
         */
        fun getHideReferences(hideAction: HideAction): List<AnnotationReference> = hideAction.annotationReferences
    }
}
