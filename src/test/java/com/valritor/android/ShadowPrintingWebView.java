/*
 * Gives WebView a print path on the test host: createPrintDocumentAdapter returns an adapter whose
 * onLayout records the asked media size and reports one page, and whose onWrite builds a PDF of
 * that size and writes it to the destination descriptor. The print framework calls onLayout before
 * onWrite, and onWrite relies on the size saved there. The pdf helper builds five numbered objects
 * by hand, then a cross-reference table of their byte offsets and a trailer.
 */
package com.valritor.android;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The test host's WebView printing: the host has no page renderer, so a WebView gives no print
 * adapter. This plain stand-in lays out one page of the asked size and writes a PDF that names the
 * loaded page, its URL and title.
 */
@Implements(WebView.class)
public class ShadowPrintingWebView extends ShadowWebView {
    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        // Read once, when the adapter is made, so the PDF names the URL and title loaded at that
        // moment even if the page changes before the write.
        String page = getUrl() + " " + getTitle();
        return new PrintDocumentAdapter() {
            // Set by onLayout and read by onWrite; it stays null until a layout has run.
            private PrintAttributes.MediaSize size;

            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal,
                                 LayoutResultCallback callback, Bundle extras) {
                size = newAttributes.getMediaSize();
                // One page whatever the size; true marks the layout as changed.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(documentName).setPageCount(1).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal,
                                WriteResultCallback callback) {
                try {
                    // The caller closes the destination.
                    new FileOutputStream(destination.getFileDescriptor()).write(pdf(page, size));
                    // Reports all pages written, whatever range was asked for, since the document
                    // has just one.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    callback.onWriteFailed(e.getMessage());
                }
            }
        };
    }

    /** A one-page PDF of the media size (in points, 72 to the inch) with line as its text. */
    private static byte[] pdf(String line, PrintAttributes.MediaSize size) {
        // Points are mils times 72 over 1000, truncated: a height of 11000 mils gives 792, so the
        // text starts 36 points from the left and 36 below the top, at 756. Backslashes are
        // escaped before parentheses, so the backslashes added for parentheses are not doubled.
        String text = "BT /F1 10 Tf 36 " + (size.getHeightMils() * 72 / 1000 - 36) + " Td ("
                + line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + size.getWidthMils() * 72 / 1000 + " "
                        + size.getHeightMils() * 72 / 1000 + "] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // Entry 0 is the free-list head that the table must start with; every entry, this one
        // included, is exactly 20 bytes.
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // The offset is taken before the object is appended, so it points at the object's
            // first byte.
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        // ISO-8859-1 writes one byte per character for Latin-1 text, so the character counts used
        // for the offsets and the stream length match the bytes written.
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
