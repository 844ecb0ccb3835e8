package pdf.export

import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo

/** Prints a document adapter's pages (for example a WebView's) into a PDF file with [attributes]. */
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
