/*
 * Builds Retrofit clients that return raw strings through the scalars converter, and turns a JSON
 * reply into a Response model. getInstance keeps one ApiClient but swaps in a fresh shared
 * Dispatcher on each call. Every OkHttp builder here takes that dispatcher, so getInstance must
 * run before any client is built. buildClient targets the BASE_URL resource, adds the login cookie
 * and device headers, and picks a disk-cached or an uncached OkHttp builder. buildOtherClient
 * targets a fixed host, sends device headers only and always uses the cached builder.
 */
package com.app.EdugorillaTest1.Retrofit;

import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Modals.Result;
import com.app.EdugorillaTest1.R;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import timber.log.Timber;

public class ApiClient {
    private static ApiClient apiClient;
    /**
     * Shared by the OkHttp clients built after it is set; with setMaxRequests(1) their enqueued
     * calls run one at a time, in order.
     */
    private static Dispatcher dispatcher;
    // One disk cache per process: every client built here shares it, as the directory is the same.
    private static Cache cache;



    public static ApiClient getInstance()
    {
        // Replaced on every call, even when the instance already exists, so clients built earlier
        // keep the old dispatcher and are not limited together with later ones.
        dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(1);
        if(apiClient==null)
        {
            apiClient = new ApiClient();
        }
        return apiClient;
    }

    /**
     * Fills status, msg and code, then result.data and result.user when result is an object. Any
     * parse error is only printed, so the caller gets whatever was set before it: a reply missing
     * code gives status and msg set, code unset and no Result attached.
     */
    public static Response getResponseModal(String res)
    {
        Response response = new Response();
        try {
            JSONObject object = new JSONObject(res);
            response.setStatus(object.getBoolean("status"));
            response.setMsg(object.getString("msg"));
            response.setCode(object.getInt("code"));
            Result result = new Result();
            // A JSON null result reads back as the string "null"; in that case an empty Result is
            // still attached.
            if(!object.getString("result").equals("null")){
                JSONObject resultObj=object.getJSONObject("result");
                if(resultObj.getString("data")!=null){
                    result.setData(resultObj.getString("data"));
                }
                else{
                    result.setData("");
                }

                result.setUser(resultObj.getString("user"));
            }
            response.setResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return response;
    }




    public Retrofit getClient(boolean allowCaching)
    {
        return buildClient(allowCaching);
    }

    public Retrofit getOtherClient()
    {
        return buildOtherClient();
    }



    /**
     * Targets a fixed host and sends no login header, unlike buildClient.
     */
    private Retrofit buildOtherClient()
    {
        // Each setLevel replaces the one before, so only HEADERS takes effect: request and
        // response lines with their headers, without bodies.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        OkHttpClient.Builder httpClient = getOkHttpClient();

        httpClient.addInterceptor(logging);
        httpClient.dispatcher(dispatcher);
        // Adds the device headers to every request; the version goes out as the string "210".
        httpClient.addInterceptor(chain -> {
            Request request = chain.request();
            Request newRequest = request.newBuilder()
                        .addHeader("X-Device-Accept", "android")
                        .addHeader("X-Device-App-Version", String.valueOf(210))
                        .build();

            return chain.proceed(newRequest);
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://directory.edugorilla.com/")
                .client(httpClient.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();


        return retrofit;
    }

    private Retrofit buildClient(boolean allowCaching)
    {
        // Only log whether a session cookie exists, never its value
        Timber.d("Login cookie set:-  %s", !Prefs.getString("cookie","").isEmpty());

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        OkHttpClient.Builder httpClient;
        // True picks the builder with the 100 MiB disk cache and the offline fallback; false picks
        // one with neither.
        if(allowCaching)
            httpClient = getOkHttpClient();
        else
            httpClient = getOkHttpClientNoCache();

        httpClient.addInterceptor(logging);
        httpClient.dispatcher(dispatcher);
        Timber.d("**Pack %s",AppController.context.getPackageName());
        httpClient.addInterceptor(chain -> {
            Request request = chain.request();
            // The cookie is read from Prefs on each request, not when the client is built, so a
            // login after building still reaches the server; with no cookie the header is sent
            // empty.
            Request newRequest = request.newBuilder()
                        .addHeader("X-Device-Logged-In-Auth", Prefs.getString("cookie", ""))
                        .addHeader("X-Device-Accept", "android")
                        .addHeader("X-Device-App-Version", String.valueOf(210))
                        .addHeader("X-Device-App-package-name",AppController.context.getPackageName())
                        .build();

            return chain.proceed(newRequest);
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppController.context.getString(R.string.BASE_URL))
                .client(httpClient.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();


        return retrofit;
    }

    private OkHttpClient.Builder getOkHttpClient()
    {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // The cache sits in the app's cache directory and is created once per process; 100 * 1024
        // * 1024 = 104,857,600 bytes.
        File httpCacheDirectory = new File(AppController.context.getCacheDir(), "httpCache");
        if(cache==null)
            cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024L);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.cache(cache).addInterceptor(logging).
                dispatcher(dispatcher).addInterceptor(chain -> {
            // The network is tried first; only when that throws, as with no connection, is the
            // request repeated against the cache.
            try {
                return chain.proceed(chain.request());
            } catch (Exception e) {
                // Offline: fall back to a cached response up to one day old
                long maxStale = 60 * 60 * 24;
                // max-stale of 86400 seconds accepts a cached copy up to a day past its freshness;
                // if none is stored, OkHttp answers with a 504 response instead of throwing.
                Request offlineRequest = chain.request().newBuilder()
                        .header("Cache-Control", "public, only-if-cached," +
                                "max-stale=" + maxStale)
                        .build();
                return chain.proceed(offlineRequest);
            }

        }).build();
        return httpClient;
    }
    private OkHttpClient.Builder getOkHttpClientNoCache()
    {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);


        // No cache and no offline interceptor, so network failures reach the caller unchanged.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging).
                dispatcher(dispatcher).build();
        return httpClient;
    }

}
