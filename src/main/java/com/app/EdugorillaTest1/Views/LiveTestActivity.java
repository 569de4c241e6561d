/*
 * Opens the live classes page for this app's exam in a WebView with JavaScript on. It sends the
 * same login cookie and device headers that ApiClient.buildClient adds, and closes when the page
 * closes its window.
 */
package com.app.EdugorillaTest1.Views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.R;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;
import java.util.Map;

public class LiveTestActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_test);
        WebView webView = findViewById(R.id.live_test_webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The URL is BASE_URL plus /live_classes?l2_id= and the Exam_id resource; the extra
        // headers go with this load only, not with later navigation inside the page.
        webView.loadUrl(AppController.context.getString(R.string.BASE_URL)+"/live_classes?l2_id="
                + getString(R.string.Exam_id),getCustomHeaders());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                finish();
            }
        });
    }

    private Map<String, String> getCustomHeaders() {
        Map<String, String> headers = new HashMap<>();
        // With no stored cookie, the auth header is sent as an empty string.
        headers.put("X-Device-Logged-In-Auth", Prefs.getString("cookie", ""));
        headers.put("X-Device-Accept", "android");
        headers.put("X-Device-App-Version", String.valueOf(210));
        headers.put("X-Device-App-package-name",AppController.context.getPackageName());
        return headers;
    }
}
