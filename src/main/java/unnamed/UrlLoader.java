/*
 * Runnable that, when run, loads the stored URL into the web view of the stored holder.
 */
package unnamed;

final class UrlLoader implements Runnable {
    private WebHolder host;
    private String url;


    UrlLoader(WebHolder aHost, String aUrl) {
        this.host = aHost;
        this.url = aUrl;
    }


    @Override
    public final void run() {
        this.host.webView.loadUrl(this.url);
    }
}
