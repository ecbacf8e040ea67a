package com.pspdfkit.document.providers;

/**
 * Stand-in for the PDF SDK's data provider (the SDK is not served): a source of document data.
 */
public interface DataProvider {
}
