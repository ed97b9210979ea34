/*
 * Builds the Retrofit instance behind every API call: Gson converter, RxJava2 call adapter and one
 * OkHttp client, once, on the base URL from URLBuilder. The client's interceptor sends each request
 * to URLBuilder.redirect(url) (a no-op unless a stand-in server is set, read per request so a
 * change at runtime applies, and also covering absolute @Url calls) and adds the stored token as
 * the Authorization header when the user is logged in.
 */
package com.module.modulebase.http.engine;

import android.text.TextUtils;

import com.module.modulebase.http.url.URLBuilder;
import com.module.modulebase.manager.UserManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxJava2RetrofitClient {

    private static final int TIMEOUT_SECONDS = 15;

    private static final RxJava2RetrofitClient INSTANCE = new RxJava2RetrofitClient();

    private final OkHttpClient okHttpClient;
    private Retrofit retrofit;

    private RxJava2RetrofitClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor())
                .build();
    }

    public static RxJava2RetrofitClient getInstance() {
        return INSTANCE;
    }

    /**
     * Needs URLBuilder.setHostUrl to have run (SystemApplication does it at start).
     */
    public synchronized Retrofit getClient() {
        if (retrofit == null) {
            String baseUrl = URLBuilder.ins().getHostUrl();
            if (baseUrl == null) {
                throw new IllegalStateException("URLBuilder host URL is not set");
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static class RequestInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();

            String url = request.url().toString();
            String redirected = URLBuilder.ins().redirect(url);
            if (!url.equals(redirected)) {
                HttpUrl httpUrl = HttpUrl.parse(redirected);
                if (httpUrl != null) {
                    builder.url(httpUrl);
                }
            }

            // The DataService methods pass no token themselves; a header set by a caller wins.
            String token = UserManager.getInstance().getToken();
            if (request.header("Authorization") == null && !TextUtils.isEmpty(token)) {
                builder.header("Authorization", token);
            }
            return chain.proceed(builder.build());
        }
    }
}
