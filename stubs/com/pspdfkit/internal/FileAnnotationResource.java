package com.pspdfkit.internal;

import annotations.FileAnnotation;
import files.EmbeddedFile;

/**
 * Stand-in for the PDF SDK's file-attachment resource (the SDK is not served): the file embedded
 * under [uuid] for the annotation.
 */
public class FileAnnotationResource extends AnnotationResource {

    private final EmbeddedFile file;

    public FileAnnotationResource(FileAnnotation annotation, String uuid) {
        file = new EmbeddedFile(uuid);
        changed();
    }

    public EmbeddedFile getFile() {
        return file;
    }
}
