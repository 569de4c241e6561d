/*
 * Checks that the live-test screen loads the live classes page in its WebView with session and
 * device headers, enables JavaScript and finishes when the page closes its window.
 */
package com.app.EdugorillaTest1.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.app.EdugorillaTest1.R;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LiveTestActivityTest {

    @Test
    public void loadsLiveClassesWithHeadersAndClosesWithThePage() {
        // Stored before the activity is built, since the auth header value comes from this cookie.
        Prefs.putString("cookie", "session-1");
        LiveTestActivity activity = Robolectric.buildActivity(LiveTestActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.live_test_webView);
        ShadowWebView shadow = shadowOf(webView);

        // ShadowWebView records the URL and headers of the last loadUrl call.
        assertEquals("http://localhost:8080/live_classes?l2_id=1", shadow.getLastLoadedUrl());
        Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
        assertEquals("session-1", headers.get("X-Device-Logged-In-Auth"));
        assertEquals("android", headers.get("X-Device-Accept"));
        assertEquals("210", headers.get("X-Device-App-Version"));
        assertEquals("com.app.EdugorillaTest1", headers.get("X-Device-App-package-name"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // Simulates the page closing its window; the activity's chrome client responds by
        // finishing.
        shadow.getWebChromeClient().onCloseWindow(webView);
        assertTrue(activity.isFinishing());
    }
}
