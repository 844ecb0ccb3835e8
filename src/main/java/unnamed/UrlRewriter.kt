package unnamed

/**
 * Turns a download url into one a WebView can load: a blob url becomes a script that reads the
 * blob and hands it, as a data url, to the page's "android" interface (getBase64FromBlobData);
 * any other url is kept.
 */
class UrlRewriter {
    fun rewrite(url: String): String {
        if (!url.startsWith("blob:")) return url
        val quoted = url.replace("\\", "\\\\").replace("'", "\\'")
        return "javascript: var xhr = new XMLHttpRequest();" +
            "xhr.open('GET', '$quoted', true);" +
            "xhr.responseType = 'blob';" +
            "xhr.onload = function() { if (this.status == 200) {" +
            " var reader = new FileReader();" +
            " reader.onloadend = function() { android.getBase64FromBlobData(reader.result); };" +
            " reader.readAsDataURL(this.response); } };" +
            "xhr.send();"
    }

    companion object {
        @JvmField
        val rewriter = UrlRewriter()
    }
}
