package com.pspdfkit.internal;

/**
 * Stand-in for the PDF SDK's service locator (the SDK is not served).
 */
public final class ServiceLocator {

    private static final AnnotationFeatureChecker FEATURE_CHECKER = new AnnotationFeatureChecker();

    private ServiceLocator() {
    }

    public static AnnotationFeatureChecker getAnnotationFeatureChecker() {
        return FEATURE_CHECKER;
    }
}
