package annotations;

import io.reactivex.Observable;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

/**
 * The {@link AnnotationManager} interface gives access to the annotations existing in the document
 */
public interface AnnotationManager {

    /**
     * Registers an annotation manager update listener on this annotation manager.
     *
     * @param listener which will receive updates
     */
    void addOnAnnotationUpdatedListener(AnnotationUpdateListener listener);

    /**
     * Removes an annotation manager update listener from this annotation manager.
     *
     * @param listener the listener to be removed
     */
    void removeOnAnnotationUpdatedListener(AnnotationUpdateListener listener);

    /**
     * getZIndexAsync is documented as having the same semantics. moveAnnotationAsync can set this
     * value directly or shift it with a ZOrderAction, where MOVE_FORWARD means a higher index and
     * MOVE_BACKWARD a lower one.
     */
    int getZIndex(Annotation annotation);

    /**
     * Similar to {@link #getZIndex(Annotation)} but asynchronous.
     *
     * @param annotation Annotation to get the z-index for.
     * @return The z-index with the same semantics as {@link #getZIndex(Annotation)}.
     */
    Single<Integer> getZIndexAsync(Annotation annotation);

    /**
     * Add annotation to a page.
     *
     * @param annotation the annotation to add to its page
     */
    void addAnnotationToPage(Annotation annotation);

    /**
     * Add annotation to a page asynchronously.
     *
     * <p>For more details see {@link #addAnnotationToPage(Annotation)}.
     *
     * @return a {@link Completable} that completes after the annotation has been added to the document's page.
     *
     * @see #addAnnotationToPage(Annotation)
     */
    Completable addAnnotationToPageAsync(final Annotation annotation);



    /**
     * Remove annotation from a page.
     *
     * @param annotation the annotation to remove from its page
     */
    void removeAnnotationFromPage(Annotation annotation);

    /**
     * Remove annotation from a page asynchronously.
     *
     * <p>For more details see {@link #removeAnnotationFromPage(Annotation)}.
     *
     * @return a {@link Completable} that completes after the annotation has been removed from the document's page.
     *
     * @see #removeAnnotationFromPage(Annotation)
     */
    Completable removeAnnotationFromPageAsync(final Annotation annotation);

    /**
     * Get all annotations in this document of the given {@link AnnotationType}.
     *
     * @param types Types of annotations to get.
     * @return Annotations that match the given types.
     */
    Observable<Annotation> getAllAnnotationsOfTypeAsync(EnumSet<AnnotationType> types);

    /**
     * Get all annotations in this document of the given {@link AnnotationType} within a page range.
     *
     * @param startPageIndex First page index to get annotations from.
     * @param endPageIndex Last page index up to which to get annotations from.
     * @param types Types of annotations to get.
     * @return Annotations that match the given types.
     */
    Observable<Annotation> getAllAnnotationsOfTypeAsync(EnumSet<AnnotationType> types, int startPageIndex, int endPageIndex);

    /**
     * Lists all the annotations on a given page.
     *
     * @param pageIndex the index of the page for which the annotations are needed
     * @return all annotations on a given page
     */
    List<Annotation> getAnnotations(int pageIndex);

    /**
     * Asynchronous version of {@link #getAnnotations(int)}.
     *
     * @param pageIndex the index of the page for which the annotations are needed
     */
    Observable<List<Annotation>> getAnnotationsAsync(int pageIndex);

    /**
     * Gets an existing annotation by page index and object number.
     *
     * @param pageIndex the index of the page for which the annotations are needed
     * @param objectNumber the object number of the needed annotation
     */
    Maybe<Annotation> getAnnotationAsync(int pageIndex, int objectNumber);

    /**
     * Gets a list of annotations based off their object numbers.
     */
    List<Annotation> getAnnotations(Collection<Integer> objectNumbers);

    /**
     * Asynchronously gets a list of annotations based off their object numbers.
     */
    Observable<List<Annotation>> getAnnotationsAsync(Collection<Integer> objectNumbers);

    /**
     * @return true if unsaved changes exists in the document, false otherwise.
     */
    boolean hasUnsavedChanges();

    /**
     * Moves an annotation's z-index to the given value.
     *
     * @param annotation the annotation to move
     * @param newZIndex new z-index to assign
     */
    Completable moveAnnotationAsync(Annotation annotation, int newZIndex);

    /**
     * Move the z-index of an annotation.
     *
     * @param annotation the annotation to move
     * @param moveAction move action
     */
    Completable moveAnnotationAsync(Annotation annotation, ZOrderAction moveAction);

    /**
     * Listener used for receiving changes about modifications to annotations in a document.
     */
    interface AnnotationUpdateListener {

        /**
         * Invoked when an Annotation is removed
         * @param removedAnnotation the removed annotation from a document
         */
        void onAnnotationRemoved(Annotation removedAnnotation);

        /**
         * Invoked when an Annotation is updated
         * @param updatedAnnotation the updated annotation in a document
         */
        void onAnnotationUpdated(Annotation updatedAnnotation);

        /**
         * Invoked when an Annotation is created
         * @param createdAnnotation the created annotation in a document
         */
        void onAnnotationCreated(Annotation createdAnnotation);

        /**
         * Invoked when an Annotation's z-Index has changed.
         * @param indexDelta The delta of the z-index before and after.
         * @param previousZIndexAnnotations The list of annotations that used to be on the previous z-index of the annotation.
         * @param newZIndexAnnotations The list of annotations that are on the new z-index.
         */
        void onAnnotationZOrderChanged(int indexDelta, List<Annotation> previousZIndexAnnotations,
                                       List<Annotation> newZIndexAnnotations);
    }

}
