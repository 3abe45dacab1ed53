package unnamed;

import android.webkit.WebView;

/**
 * Holds the WebView that UrlLoader loads its url into.
 */
class WebHolder {
    WebView webView;
}
