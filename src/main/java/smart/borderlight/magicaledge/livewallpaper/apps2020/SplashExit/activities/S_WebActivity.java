/*
 * Shows a full-screen WebView and loads the address held in the static AppConfig.privacyLink.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import config.AppConfig;
import smart.borderlight.magicaledge.livewallpaper.apps2020.R;

/**
 * Privacy policy screen: a WebView that loads the privacy link served with the app lists.
 */
public class S_WebActivity extends Activity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_web);
        webView = findViewById(R.id.webview);
        // Links inside the page open in this WebView.
        webView.setWebViewClient(new WebViewClient());
        // privacyLink is read only at this moment, so a value assigned later is not seen until the
        // screen is opened again.
        webView.loadUrl(AppConfig.privacyLink);
    }
}
