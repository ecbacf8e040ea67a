package com.pspdfkit.ui;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the PDF viewer activity (the PDF SDK, a renderer, is not served): it opens the
 * document of its intent, shows the configured title in the action bar and, instead of pages,
 * the document's name, or why it could not be opened.
 */
public class PdfActivity extends AppCompatActivity {

    static final String EXTRA_TITLE = "pdf_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        TextView document = new TextView(this);
        document.setText(open(getIntent().getData()));
        setContentView(document);
    }

    /**
     * Unlike PSPDFKit's PdfActivity, which renders the document's pages, this stub only checks the
     * header bytes and shows the file name as text.
     */
    private String open(Uri uri) {
        try (InputStream input = getContentResolver().openInputStream(uri)) {
            byte[] header = new byte[5];
            int read = input.read(header);
            boolean pdf = read == header.length && new String(header, StandardCharsets.US_ASCII).equals("%PDF-");
            return pdf ? uri.getLastPathSegment() : "Not a PDF document: " + uri.getLastPathSegment();
        } catch (IOException | RuntimeException e) {
            return "Cannot open " + uri + ": " + e.getMessage();
        }
    }
}
