package annotations;

/**
 * The annotations of a document, as its internal side knows them; the update listener is the
 * manager's.
 */
public interface AnnotationProvider extends AnnotationManager {
}
