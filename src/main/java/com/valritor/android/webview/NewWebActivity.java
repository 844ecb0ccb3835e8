/*
 * Hosts a WebView whose setup depends on the WebMode sent in the launching intent, and lets its
 * pages pick files and download a bill. onCreate wires in a PageClient that toggles the share
 * button, a chrome client that sends file pickers through a system chooser, the WebView settings
 * and the view model, with setupToolbar running last. The pending picker callback waits in
 * filePathCallback between onShowFileChooser and onActivityResult, matched by request code 101.
 * Back presses and the toolbar's navigation step back through the WebView history before leaving.
 */
package com.valritor.android.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.Analytics;
import com.valritor.android.common.ViewUtilities.ViewUtils;

import java.util.HashMap;
import timber.log.Timber;

public final class NewWebActivity extends AppCompatActivity {
    /**
     * Both onShowFileChooser and onActivityResult read this field, so the chooser and its result
     * always use the same code.
     */
    private final int fileChooserRequestCode = 101;
    private HashMap viewCache;
    /**
     * Pending picker callback from the WebView. It must get exactly one value, so it is cleared
     * after each answer, and an older one is answered with null before being replaced.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public final int getFileChooserRequestCode() {
        return this.fileChooserRequestCode;
    }

    public final ValueCallback<Uri[]> getFilePathCallback() {
        return this.filePathCallback;
    }

    public final void setFilePathCallback(ValueCallback<Uri[]> callback) {
        this.filePathCallback = callback;
    }

    /**
     * Sets the cached toolbar as the support action bar, then calls E, C("Manage delivery"), B("")
     * and u(true) on it, fetching and null-checking the action bar again before each call.
     */
    public final void setupToolbar() {
        int toolbarId = ResourceIds.toolbar;
        this.setSupportActionBar((Toolbar) this.findCachedView(toolbarId));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Manage delivery");
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle("");
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Toolbar toolbar = (Toolbar) this.findCachedView(toolbarId);
        if (toolbar != null) {
            // A tap steps back one page in the WebView history when it can, and only calls
            // onBackPressed once no history is left.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    WebView wb = (WebView) NewWebActivity.this.findViewById(R.id.webview);
                    if (wb.canGoBack()) {
                        wb.goBack();
                    } else {
                        NewWebActivity.this.onBackPressed();
                    }

                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only file chooser results are handled here, but every request code still reaches super
        // at the end.
        if (requestCode == this.fileChooserRequestCode) {
            if (this.filePathCallback == null) {
                return;
            }

            Uri result;
            // -1 is Activity.RESULT_OK. A cancelled pick, missing data or a null launching intent
            // all give a null result.
            if (this.getIntent() != null && resultCode == RESULT_OK && data != null) {
                result = data.getData();
            } else {
                result = null;
            }

            // A picked Uri goes back as a one-element array, and otherwise null is delivered as a
            // cancel. Either way the callback is cleared so it is never answered twice.
            if (result != null) {
                Uri[] results = new Uri[1];
                results[0] = result;
                ValueCallback<Uri[]> callback = this.filePathCallback;
                if (callback != null) {
                    callback.onReceiveValue(results);
                }

                this.filePathCallback = null;
            } else {
                ValueCallback<Uri[]> callback = this.filePathCallback;
                if (callback != null) {
                    callback.onReceiveValue(null);
                }

                this.filePathCallback = null;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.share_pdf_view);
        WebView webView = (WebView) this.findViewById(R.id.webview);
        Button downloadButton = (Button) this.findViewById(R.id.shareButton);
        // The share button starts hidden, and PageClient shows it once pages finish loading.
        ViewUtils.hide(new View[]{downloadButton});
        WebMode mode = (WebMode) this.getIntent().getSerializableExtra(WebExtra.MODE.toString());
        // Without a mode extra, setup stops here, leaving the WebView, the toolbar and the
        // download button unconfigured.
        if (mode == null) {
            return;
        }

        // In PDF download mode, PageClient shows the share button on every page, not just on URLs
        // that pass its "bill" check.
        boolean isPdfDownload = mode == WebMode.PDF_DOWNLOAD_REQUEST;
        webView.setWebViewClient(new PageClient(isPdfDownload, downloadButton));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                // Forwards each page console message, prefixed with "message ", through Timber
                // under the Analytics tag.
                Timber.tag(Analytics.getTag()).d("message " + message);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Answers any earlier unfinished request with null before storing the new
                // callback, since the WebView waits on each one.
                ValueCallback<Uri[]> previousCallback = NewWebActivity.this.getFilePathCallback();
                if (previousCallback != null) {
                    previousCallback.onReceiveValue(null);
                }

                NewWebActivity.this.setFilePathCallback(filePathCallback);
                // Builds a picker for openable content of any type, wrapped in a titled system
                // chooser with no extra initial intents. The picked Uri comes back through
                // onActivityResult.
                Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
                contentIntent.addCategory("android.intent.category.OPENABLE");
                contentIntent.setType("*/*");
                Intent[] initialIntents = new Intent[0];
                Intent intent = new Intent("android.intent.action.CHOOSER");
                intent.putExtra("android.intent.extra.INTENT", contentIntent);
                intent.putExtra("android.intent.extra.TITLE", "File Chooser");
                intent.putExtra("android.intent.extra.INITIAL_INTENTS", initialIntents);
                NewWebActivity activity = NewWebActivity.this;
                activity.startActivityForResult(intent, activity.getFileChooserRequestCode());
                // Returning true tells the WebView that this code will answer the callback.
                return true;
            }
        });
        // Each setting is applied through a fresh getSettings call. JavaScript, DOM storage, wide
        // viewport and file access are all on before the view model gets the WebView.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        // The view model is scoped to this activity and is handed the fully configured WebView.
        WebActivityViewModel viewModel = ViewModelProviders.of(this).get(WebActivityViewModel.class);
        viewModel.fetchTokenAndLaunch(this, webView);
        this.setupToolbar();
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Passes the fixed file name "bill.pdf" and two true flags to handleDownload.
                viewModel.handleDownload(NewWebActivity.this, webView, true, "bill.pdf", true);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        WebView webView = (WebView) this.findViewById(R.id.webview);
        // 4 is KeyEvent.KEYCODE_BACK. Other keys go straight to default handling, and Back is
        // consumed only when the WebView can go back.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        } else if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Looks each view up once and keeps it in a lazily created map keyed by the boxed id. A lookup
     * that finds no view stores null, so it is tried again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
