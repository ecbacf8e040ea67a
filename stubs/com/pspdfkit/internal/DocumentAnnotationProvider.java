package com.pspdfkit.internal;

import com.pspdfkit.internal.jni.NativeAnnotation;
import com.pspdfkit.internal.jni.NativeAnnotationManager;
import com.pspdfkit.internal.jni.NativeResourceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import annotations.Annotation;
import annotations.AnnotationProvider;
import annotations.AnnotationType;
import annotations.ZOrderAction;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Stand-in for the PDF SDK's annotation provider of a document (the SDK is not served): the
 * annotations of each page in drawing order, attached to the document's in-memory engine, with
 * z-order moves and the listeners told of each change.
 */
public class DocumentAnnotationProvider implements AnnotationProvider {

    private final InternalDocument document;
    private final NativeAnnotationManager nativeManager = new NativeAnnotationManager();
    private final NativeResourceManager resourceManager = new NativeResourceManager();
    private final Appearances appearances = new Appearances();
    private final TreeMap<Integer, List<Annotation>> pages = new TreeMap<>();
    private final Set<Annotation> pending = Collections.newSetFromMap(new IdentityHashMap<>());
    private final ListenerCollection<AnnotationUpdateListener> listeners = new ListenerCollection<>();
    private boolean unsaved;

    DocumentAnnotationProvider(InternalDocument document) {
        this.document = document;
    }

    public NativeAnnotationManager getNativeAnnotationManager() {
        return nativeManager;
    }

    public NativeResourceManager getNativeResourceManager() {
        return resourceManager;
    }

    public Appearances getAppearances() {
        return appearances;
    }

    /** Whether the provider had a change of [annotation] not yet synced; it is synced now. */
    public synchronized boolean takePendingChange(Annotation annotation) {
        return pending.remove(annotation);
    }

    /** [annotation] was updated: the document has unsaved changes and the listeners are told. */
    public void notifyAnnotationUpdated(Annotation annotation) {
        synchronized (this) {
            unsaved = true;
        }
        annotation.getAccessor().notifyAnnotationUpdated();
        for (AnnotationUpdateListener listener : listeners) listener.onAnnotationUpdated(annotation);
    }

    @Override
    public void addOnAnnotationUpdatedListener(AnnotationUpdateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeOnAnnotationUpdatedListener(AnnotationUpdateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addAnnotationToPage(Annotation annotation) {
        synchronized (this) {
            annotation.getAccessor().ensureAnnotationCanBeAttachedToDocument(document);
            pages.computeIfAbsent(annotation.getPageIndex(), page -> new ArrayList<>()).add(annotation);
            pending.add(annotation);
            unsaved = true;
            annotation.getAccessor().onAttachToDocument(document, new NativeAnnotationHolder(nativeManager.create()), true);
        }
        annotation.getAccessor().notifyAnnotationCreated();
        for (AnnotationUpdateListener listener : listeners) listener.onAnnotationCreated(annotation);
    }

    @Override
    public Completable addAnnotationToPageAsync(Annotation annotation) {
        return Completable.fromAction(() -> addAnnotationToPage(annotation));
    }

    @Override
    public void removeAnnotationFromPage(Annotation annotation) {
        synchronized (this) {
            pages.get(annotation.getPageIndex()).remove(getZIndex(annotation));
            pending.remove(annotation);
            unsaved = true;
            annotation.getAccessor().onDetachedFromDocument();
        }
        annotation.getAccessor().notifyAnnotationRemoved();
        for (AnnotationUpdateListener listener : listeners) listener.onAnnotationRemoved(annotation);
    }

    @Override
    public Completable removeAnnotationFromPageAsync(Annotation annotation) {
        return Completable.fromAction(() -> removeAnnotationFromPage(annotation));
    }

    @Override
    public synchronized int getZIndex(Annotation annotation) {
        List<Annotation> page = pages.get(annotation.getPageIndex());
        for (int index = 0; page != null && index < page.size(); index++) {
            if (page.get(index) == annotation) return index;
        }
        throw new IllegalArgumentException("The annotation is not on a page of this document.");
    }

    @Override
    public Single<Integer> getZIndexAsync(Annotation annotation) {
        return Single.fromCallable(() -> getZIndex(annotation));
    }

    @Override
    public Completable moveAnnotationAsync(Annotation annotation, int newZIndex) {
        return Completable.fromAction(() -> move(annotation, newZIndex));
    }

    @Override
    public Completable moveAnnotationAsync(Annotation annotation, ZOrderAction moveAction) {
        return Completable.fromAction(() -> {
            int index = getZIndex(annotation);
            int last = getAnnotations(annotation.getPageIndex()).size() - 1;
            switch (moveAction) {
                case MOVE_TO_FRONT: move(annotation, last); break;
                case MOVE_FORWARD: move(annotation, Math.min(index + 1, last)); break;
                case MOVE_BACKWARD: move(annotation, Math.max(index - 1, 0)); break;
                default: move(annotation, 0);
            }
        });
    }

    private void move(Annotation annotation, int newZIndex) {
        int pageIndex = annotation.getPageIndex();
        List<Annotation> before;
        List<Annotation> after;
        synchronized (this) {
            int index = getZIndex(annotation);
            List<Annotation> page = pages.get(pageIndex);
            if (newZIndex < 0 || newZIndex >= page.size()) {
                throw new IndexOutOfBoundsException("z-index " + newZIndex + " is not on a page of " + page.size() + " annotations.");
            }
            if (index == newZIndex) return;
            before = new ArrayList<>(page);
            page.add(newZIndex, page.remove(index));
            after = new ArrayList<>(page);
            pending.add(annotation);
            unsaved = true;
        }
        for (AnnotationUpdateListener listener : listeners) listener.onAnnotationZOrderChanged(pageIndex, before, after);
    }

    @Override
    public synchronized List<Annotation> getAnnotations(int pageIndex) {
        List<Annotation> page = pages.get(pageIndex);
        return page == null ? new ArrayList<>() : new ArrayList<>(page);
    }

    @Override
    public Observable<List<Annotation>> getAnnotationsAsync(int pageIndex) {
        return Observable.fromCallable(() -> getAnnotations(pageIndex));
    }

    @Override
    public Maybe<Annotation> getAnnotationAsync(int pageIndex, int objectNumber) {
        return Observable.fromIterable(getAnnotations(pageIndex)).filter(a -> a.getNativeAnnotationId() == objectNumber).firstElement();
    }

    @Override
    public synchronized List<Annotation> getAnnotations(Collection<Integer> objectNumbers) {
        List<Annotation> found = new ArrayList<>();
        for (List<Annotation> page : pages.values()) {
            for (Annotation annotation : page) {
                if (objectNumbers.contains(annotation.getNativeAnnotationId())) found.add(annotation);
            }
        }
        return found;
    }

    @Override
    public Observable<List<Annotation>> getAnnotationsAsync(Collection<Integer> objectNumbers) {
        return Observable.fromCallable(() -> getAnnotations(objectNumbers));
    }

    @Override
    public Observable<Annotation> getAllAnnotationsOfTypeAsync(EnumSet<AnnotationType> types) {
        return getAllAnnotationsOfTypeAsync(types, 0, Integer.MAX_VALUE);
    }

    @Override
    public Observable<Annotation> getAllAnnotationsOfTypeAsync(EnumSet<AnnotationType> types, int startPageIndex, int endPageIndex) {
        return Observable.defer(() -> {
            List<Annotation> found = new ArrayList<>();
            synchronized (this) {
                for (List<Annotation> page : pages.subMap(startPageIndex, true, endPageIndex, true).values()) {
                    for (Annotation annotation : page) {
                        if (types.contains(annotation.getType())) found.add(annotation);
                    }
                }
            }
            return Observable.fromIterable(found);
        });
    }

    /**
     * The unsaved mark is set by every add, remove, z-order move and update, and this stub never
     * clears it, so once set it stays true for the life of the provider. In the SDK, saving the
     * document clears the provider's unsaved state.
     */
    @Override
    public synchronized boolean hasUnsavedChanges() {
        return unsaved;
    }

    /** The annotations that have an appearance stream of their own. */
    public static final class Appearances {

        private final Set<Annotation> registered = Collections.newSetFromMap(new IdentityHashMap<>());

        public synchronized void register(Annotation annotation) {
            registered.add(annotation);
        }

        public synchronized void unregister(Annotation annotation) {
            registered.remove(annotation);
        }
    }
}
