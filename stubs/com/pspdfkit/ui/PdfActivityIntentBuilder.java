package com.pspdfkit.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import configuration.PdfActivityConfiguration;

/**
 * Stand-in for the PDF viewer's intent builder (the PDF SDK is not served): an intent for the
 * given viewer activity on the document's uri, carrying the configured title.
 */
public final class PdfActivityIntentBuilder {

    private final Context context;
    private final Uri uri;
    private PdfActivityConfiguration configuration;
    private Class<? extends PdfActivity> activityClass = PdfActivity.class;

    private PdfActivityIntentBuilder(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public static PdfActivityIntentBuilder fromUri(Context context, Uri uri) {
        return new PdfActivityIntentBuilder(context, uri);
    }

    public PdfActivityIntentBuilder configuration(PdfActivityConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public PdfActivityIntentBuilder activityClass(Class<? extends PdfActivity> activityClass) {
        this.activityClass = activityClass;
        return this;
    }

    /**
     * Unlike PSPDFKit, whose builder passes the whole configuration to the activity, this stub
     * puts only the configured title in the intent.
     */
    public Intent build() {
        return new Intent(context, activityClass)
                .setData(uri)
                .putExtra(PdfActivity.EXTRA_TITLE, configuration == null ? null : configuration.getTitle());
    }
}
