package com.pspdfkit.internal;

import annotations.Annotation;
import io.reactivex.Completable;
import io.reactivex.functions.Action;

/**
 * Stand-in for the PDF SDK's paste manager (the SDK is not served): copies annotations to its
 * clipboard and pastes duplicates onto their page of the document.
 */
public class PasteManager {

    private final InternalDocument document;
    private Annotation clipboard;

    public PasteManager(InternalDocument document) {
        this.document = document;
    }

    public Operation copy(Annotation annotation) {
        return new Operation(Completable.fromAction(() -> clipboard = annotation.getAccessor().getCopy()));
    }

    /** A copy of [annotation] on its page. */
    public Operation duplicate(Annotation annotation) {
        return new Operation(Completable.fromAction(() -> {
            Annotation copy = annotation.getAccessor().getCopy();
            copy.getAccessor().setPageIndex(annotation.getPageIndex());
            document.getAnnotationProvider().addAnnotationToPage(copy);
        }));
    }

    /** What was copied last, or null. */
    public Annotation getClipboard() {
        return clipboard;
    }

    /** A copy or paste, run when subscribed. */
    public static final class Operation {

        private final Completable work;

        Operation(Completable work) {
            this.work = work;
        }

        /** Runs it, then [onComplete]. */
        public void subscribe(Action onComplete) {
            work.subscribe(onComplete);
        }

        /** Runs it. */
        public void subscribe() {
            work.subscribe();
        }
    }
}
