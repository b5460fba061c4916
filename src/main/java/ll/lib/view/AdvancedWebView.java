/*
 * Wires WebView callbacks through one WebChromeClient set in init. It answers location prompts
 * from geolocationEnabled and opens the system picker for file inputs. The pending file callback
 * is shared state: onShowFileChooser stores it, and onActivityResult answers and clears it. For
 * that to happen, the hosting activity must forward its results, back presses and destruction to
 * this view's methods.
 */
package ll.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView that sends the added HTTP headers with every loadUrl, has switches for geolocation,
 * mixed content and cookies, answers file-upload fields through the activity's
 * onActivityResult, and goes back in its own history before letting the activity close.
 */
public class AdvancedWebView extends WebView {
    /**
     * Lets onActivityResult recognise the picker's result among the others the activity forwards.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 51426;
    private final Map<String, String> httpHeaders = new HashMap<>();
    /**
     * Read at each prompt; false by default, so locations are refused until it is enabled.
     */
    private boolean geolocationEnabled;
    /**
     * Set by onShowFileChooser; answered and cleared by onActivityResult.
     */
    private ValueCallback<Uri[]> fileCallback;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Calling setWebChromeClient again later would replace this client, which ends both the
        // location answers and file picking.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The last argument is false, so the answer is not remembered and the page asks
                // again the next time.
                callback.invoke(origin, geolocationEnabled, false);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Returning false tells WebView that no chooser was shown. That happens when the
                // view is not hosted by an Activity, which startActivityForResult needs.
                if (!(getContext() instanceof Activity)) {
                    return false;
                }
                // An earlier callback still unanswered is given null, which cancels it, before it
                // is replaced.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = callback;
                ((Activity) getContext()).startActivityForResult(params.createIntent(), REQUEST_CODE_FILE_PICKER);
                return true;
            }
        });
    }

    public void addHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    @Override
    public void loadUrl(String url) {
        if (httpHeaders.isEmpty()) {
            super.loadUrl(url);
        } else {
            // The headers go with each URL loaded through this method, not with links the page
            // itself follows.
            super.loadUrl(url, httpHeaders);
        }
    }

    public void setGeolocationEnabled(boolean enabled) {
        geolocationEnabled = enabled;
        getSettings().setGeolocationEnabled(enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void setCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseResult yields null when the picker was cancelled, which tells the page no file was
        // chosen.
        if (requestCode == REQUEST_CODE_FILE_PICKER && fileCallback != null) {
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileCallback = null;
        }
    }

    /**
     * Returns true when there is no page to go back to, so the activity may close.
     */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    public void onDestroy() {
        // The view is detached from its parent before destroy, so the hierarchy no longer holds a
        // destroyed WebView.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }
}
