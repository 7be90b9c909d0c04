/*
 * Builds a Retrofit proxy for any API interface on every call, each with its own OkHttp client and
 * a Gson converter.
 */
package com.renlavel.gps.tracker.network;

import android.os.Handler;
import android.os.Looper;

import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.utils.Prefs;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {
  public static <S> S createService(Class<S> serviceClass) {
    // BODY level logs headers and full bodies of every request and response.
    OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        .build();
    return new Retrofit.Builder()
        .baseUrl(Prefs.usePrimaryBaseUrl() ? IntentExtras.PRIMARY_BASE_URL : IntentExtras.SECONDARY_BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
        .client(client)
        .build()
        .create(serviceClass);
  }
}
