package com.pspdfkit.internal;

import annotations.AnnotationType;
import configuration.AnnotationConfiguration;
import controllers.AnnotationTool;

/**
 * Stand-in for the PDF SDK's feature checker (the SDK is not served): what the configuration
 * supports.
 */
public class AnnotationFeatureChecker {

    public boolean isSupported(AnnotationConfiguration configuration, AnnotationType type) {
        return configuration.supports(type);
    }

    public boolean isSupported(AnnotationConfiguration configuration, AnnotationTool tool) {
        return configuration.supports(tool);
    }
}
