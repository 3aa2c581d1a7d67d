package unnamed;

import wendu.dsbridge.DWebView;

/** Object whose methods are injected into a web page; told when the page's web view is created and destroyed. */
public interface JsInterface {
    void onCreate(DWebView webView, InjectJSContainer container);

    void onDestroy(DWebView webView);
}
