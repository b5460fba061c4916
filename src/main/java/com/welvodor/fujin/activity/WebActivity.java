/*
 * Loads the URL from the "url" extra in an AdvancedWebView, titled with the "content" extra, and
 * attaches a Referer header for the base release host. The LLWebViewClient re-adds that header on
 * navigation and on each intercepted request. Requests that start with one of two payment-app
 * schemes go to an external app, after which the page closes. Lifecycle and activity results are
 * forwarded to the web view, and on destroy two web view database files are deleted.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.welvodor.fujin.R;
import com.welvodor.fujin.utils.Util;
import ll.lib.view.AdvancedWebView;

import ll.lib.util.OkHttpHelper;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    private AdvancedWebView webView;
    private String title_content;

    /**
     * Taken once when the activity is constructed and sent as the Referer on every load this class
     * makes.
     */
    private String referer = OkHttpHelper.getBaseReleaseHost();
    /**
     * Logger tagged "web-pay" whose lines carry neither stack trace nor thread info.
     */
    final Logger logger = XLog.tag("web-pay").disableStackTrace().disableThreadInfo().build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        String url = getIntent().getStringExtra("url");
        title_content = getIntent().getStringExtra("content");
        // An absent extra becomes "" so the log line and setTitle get text rather than null.
        if (title_content == null) {
            title_content = "";
        }
        logger.d("onCreate referer:" + referer + "\nurl:" + url + "\ntitle:" + title_content);
        setTitle(title_content);

        initView();
        // Added before loadUrl so the first request already carries the header.
        webView.addHttpHeader("Referer", referer);
        webView.loadUrl(url);
        webView.setWebViewClient(new LLWebViewClient());
        setViewTopSpace(findViewById(R.id.title_root));
    }

    private void initView() {

        webView = (AdvancedWebView) findViewById(R.id.web_webView);
        webView.setGeolocationEnabled(false);
        webView.setMixedContentAllowed(true);
        webView.setCookiesEnabled(true);
        webView.setThirdPartyCookiesEnabled(true);
        setWebView();
    }

    private void setWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        // Online, normal cache rules apply; offline, cached copies are used even if stale, and the
        // network is tried only when nothing is cached.
        if (Util.isNetworkAvailable(WebActivity.this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    /**
     * Each database file is deleted by name, and any exception is printed and swallowed, so a
     * failure never blocks onDestroy.
     */
    private void clearWebViewCache() {
        try {
            this.deleteDatabase("webview.db");
            this.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doScheme(String url) {
        logger.d("doScheme url:" + url);
        try {
            // Only these two prefixes act; every other URL passes through untouched.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi/startApp?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // If no app handles the intent, startActivity throws, the catch prints it and
                // finish() is skipped, so the page stays open.
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class LLWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The cast holds because this client is installed only on the AdvancedWebView from
            // initView.
            AdvancedWebView llw = (AdvancedWebView) view;
            llw.addHttpHeader("Referer", referer);
            // The default returns false, so the web view loads the link itself with the header
            // added above.
            return super.shouldOverrideUrlLoading(llw, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Every sub-resource request is checked, not only top-level navigations, so a payment
            // scheme reached through a frame or redirect is caught too.
            doScheme(request.getUrl().toString());
            AdvancedWebView llw = (AdvancedWebView) view;
            llw.addHttpHeader("Referer", referer);
            // The default returns null, so the web view performs the request normally.
            return super.shouldInterceptRequest(llw, request);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down first, then its database files are removed, then the base
        // class runs.
        webView.onDestroy();
        clearWebViewCache();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the web view receives results of activities it started.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A false result keeps the activity open; only true falls through to the default back
        // handling, which finishes it.
        if (!webView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }
}
