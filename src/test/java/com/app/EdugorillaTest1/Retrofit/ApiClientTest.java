/*
 * Robolectric tests for the ApiClient singleton and its JSON envelope parser. Requests go through
 * a throwaway Api interface aimed at a local MockWebServer, so each client's headers, cache
 * fallback and base URL are checked without the real host. Parser tests feed raw strings to
 * getResponseModal and read the Response back.
 */
package com.app.EdugorillaTest1.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.app.EdugorillaTest1.Modals.Response;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    interface Api {
        @GET
        Call<String> get(@Url String url);
    }

    @Test
    public void getClientSendsHeadersAndFallsBackToCache() throws Exception {
        Retrofit retrofit = ApiClient.getInstance().getClient(true);
        assertEquals("http://localhost:8080/", retrofit.baseUrl().toString());
        // The logged-in client and the other client share one OkHttp cache instance.
        assertSame(((OkHttpClient) retrofit.callFactory()).cache(),
                ((OkHttpClient) ApiClient.getInstance().getOtherClient().callFactory()).cache());
        // Stored after the client is built yet still sent, so the auth header is read from Prefs
        // on each request.
        Prefs.putString("cookie", "saved-after-build");
        Api api = retrofit.create(Api.class);
        MockWebServer server = new MockWebServer();
        // max-age=0 makes the cached copy stale at once, so the later offline hit below comes only
        // from a cache fallback, not from normal freshness.
        server.enqueue(new MockResponse().setBody("exams").setHeader("Cache-Control", "max-age=0"));
        String url = server.url("/exams").toString();

        assertEquals("exams", api.get(url).execute().body());
        RecordedRequest request = server.takeRequest();
        assertEquals("saved-after-build", request.getHeader("X-Device-Logged-In-Auth"));
        assertEquals("android", request.getHeader("X-Device-Accept"));
        assertEquals("210", request.getHeader("X-Device-App-Version"));
        assertEquals("com.app.EdugorillaTest1", request.getHeader("X-Device-App-package-name"));

        server.shutdown();
        // The server is down, yet the stale cached body for /exams is still returned.
        assertEquals("exams", api.get(url).execute().body());
        // Never fetched, so nothing is cached; OkHttp answers a cache-only request it cannot
        // satisfy with 504.
        assertEquals(504, api.get(server.url("/other").toString()).execute().code());
    }

    /**
     * Same sequence with caching off: once the server stops, the second call has no fallback and
     * throws IOException.
     */
    @Test(expected = IOException.class)
    public void getClientWithoutCachingFailsOffline() throws Exception {
        Api api = ApiClient.getInstance().getClient(false).create(Api.class);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("exams").setHeader("Cache-Control", "max-age=0"));
        String url = server.url("/exams").toString();
        assertEquals("exams", api.get(url).execute().body());
        server.shutdown();
        api.get(url).execute();
    }

    @Test
    public void getOtherClientSendsNoLogin() throws Exception {
        Retrofit retrofit = ApiClient.getInstance().getOtherClient();
        assertTrue(retrofit.baseUrl().isHttps());
        // Points at a remote HTTPS host rather than the local test server.
        assertNotEquals("localhost", retrofit.baseUrl().host());
        Prefs.putString("cookie", "session-1");
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("directory"));
        assertEquals("directory", retrofit.create(Api.class).get(server.url("/").toString()).execute().body());
        RecordedRequest request = server.takeRequest();
        assertEquals("android", request.getHeader("X-Device-Accept"));
        assertEquals("210", request.getHeader("X-Device-App-Version"));
        // Device headers are sent but the session cookie is not, even though one is stored.
        assertNull(request.getHeader("X-Device-Logged-In-Auth"));
        server.shutdown();
    }

    @Test
    public void getResponseModalReadsEnvelope() {
        Response response = ApiClient.getResponseModal(
                "{\"status\":true,\"msg\":\"ok\",\"code\":200,\"result\":{\"data\":\"d\",\"user\":\"u\"}}");
        assertTrue(response.getStatus());
        assertEquals("ok", response.getMsg());
        assertEquals(200, response.getCode());
        assertEquals("d", response.getResult().getData());
        assertEquals("u", response.getResult().getUser());
    }

    @Test
    public void getResponseModalKeepsWhatItReadBeforeAFault() {
        // A JSON null result still yields a non-null Result whose fields are both null.
        Response nullResult = ApiClient.getResponseModal("{\"status\":true,\"msg\":\"ok\",\"code\":1,\"result\":null}");
        assertNull(nullResult.getResult().getData());
        assertNull(nullResult.getResult().getUser());

        // Without code and result keys, fields parsed so far keep their values and the rest stay
        // at defaults.
        Response missing = ApiClient.getResponseModal("{\"status\":true,\"msg\":\"partial\"}");
        assertTrue(missing.getStatus());
        assertEquals("partial", missing.getMsg());
        assertEquals(0, missing.getCode());
        assertNull(missing.getResult());

        // Unparseable input returns a Response with each checked field at its default instead of
        // throwing.
        Response notJson = ApiClient.getResponseModal("not json");
        assertFalse(notJson.getStatus());
        assertNull(notJson.getMsg());
        assertNull(notJson.getResult());
    }
}
