package com.pspdfkit.ui;

import android.content.Context;

import com.pspdfkit.internal.PasteManager;
import com.pspdfkit.internal.InternalDocument;

import java.util.EnumSet;

import configuration.AnnotationConfiguration;
import features.ShareFeature;
import permissions.DocumentPermissions;
import undo.UndoManager;

/**
 * Stand-in for the PDF SDK's viewer fragment (the viewer is not served): what the toolbars ask of
 * it: its configuration, annotation configuration, document, undo manager and paste manager.
 */
public class PdfFragment {

    private final Context context;
    private final Configuration configuration;
    private final AnnotationConfiguration annotationConfiguration;
    private final Document document;
    private final UndoManager undoManager = new UndoManager();
    private final Internal internal;

    /**
     * Unlike PSPDFKit's PdfFragment, which is an androidx Fragment made through newInstance, this
     * stub is a plain object built from its parts by this constructor.
     */
    public PdfFragment(Context context, Configuration configuration, AnnotationConfiguration annotationConfiguration, Document document) {
        this.context = context;
        this.configuration = configuration;
        this.annotationConfiguration = annotationConfiguration;
        this.document = document;
        this.internal = new Internal(document == null ? null : new PasteManager(document.internal));
    }

    public Context getContext() {
        return context;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public AnnotationConfiguration getAnnotationConfiguration() {
        return annotationConfiguration;
    }

    public UndoManager getUndoManager() {
        return undoManager;
    }

    public Document getDocument() {
        return document;
    }

    public Internal getInternal() {
        return internal;
    }

    /** The viewer's settings. */
    public static class Configuration {

        private final boolean undoEnabled;
        private final boolean copyPasteEnabled;
        private final boolean freeTextNoteEnabled;
        private final EnumSet<ShareFeature> shareFeatures;

        public Configuration(boolean undoEnabled, boolean copyPasteEnabled, boolean freeTextNoteEnabled, EnumSet<ShareFeature> shareFeatures) {
            this.undoEnabled = undoEnabled;
            this.copyPasteEnabled = copyPasteEnabled;
            this.freeTextNoteEnabled = freeTextNoteEnabled;
            this.shareFeatures = shareFeatures;
        }

        public boolean isUndoEnabled() {
            return undoEnabled;
        }

        public boolean isCopyPasteEnabled() {
            return copyPasteEnabled;
        }

        public boolean isFreeTextNoteEnabled() {
            return freeTextNoteEnabled;
        }

        public EnumSet<ShareFeature> getEnabledShareFeatures() {
            return shareFeatures;
        }
    }

    /** The open document and what its security settings allow. */
    public static class Document {

        final InternalDocument internal;
        private final EnumSet<DocumentPermissions> permissions;

        public Document(InternalDocument internal, EnumSet<DocumentPermissions> permissions) {
            this.internal = internal;
            this.permissions = permissions;
        }

        public EnumSet<DocumentPermissions> getPermissions() {
            return permissions;
        }
    }

    /** The viewer's internal services. */
    public static class Internal {

        private final PasteManager pasteManager;

        Internal(PasteManager pasteManager) {
            this.pasteManager = pasteManager;
        }

        public PasteManager getPasteManager() {
            return pasteManager;
        }
    }
}
