package android.print

import android.os.CancellationSignal
import android.os.ParcelFileDescriptor

/**
 * Prints a document adapter's pages (for example a WebView's) into a PDF file with [attributes].
 * It sits in the platform's print package because the result callbacks' constructors are hidden
 * from code outside it.
 */
class PdfWriter(private val attributes: PrintAttributes) {

    /** Lays the document out, then writes all its pages to [file], which is closed afterwards. */
    fun writeTo(adapter: PrintDocumentAdapter, file: ParcelFileDescriptor?) {
        file ?: return
        adapter.onLayout(null, attributes, null, object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutFinished(info: PrintDocumentInfo?, changed: Boolean) {
                adapter.onWrite(arrayOf(PageRange.ALL_PAGES), file, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {
                    override fun onWriteFinished(pages: Array<out PageRange>?) {
                        file.close()
                    }

                    override fun onWriteFailed(error: CharSequence?) {
                        file.close()
                    }
                })
            }

            override fun onLayoutFailed(error: CharSequence?) {
                file.close()
            }
        }, null)
    }
}
