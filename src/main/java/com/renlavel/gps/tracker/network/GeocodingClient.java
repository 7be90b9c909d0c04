/*
 * Looks up the address for a latitude and longitude through a Retrofit service that is built once,
 * when the class loads. createService gives OkHttp 60-second read and connect timeouts and full
 * body logging, and it sets a callback executor that posts to the main looper, so callbacks run on
 * the UI thread. getAddress turns the coordinates into query strings and enqueues the call;
 * enqueueAddress reports either the response body or an ApiError through AddressCallback.
 */
package com.renlavel.gps.tracker.network;

import android.os.Handler;
import android.os.Looper;

import com.renlavel.gps.tracker.callback.AddressCallback;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.utils.AppLogger;
import com.renlavel.gps.tracker.utils.AppUtils;
import com.renlavel.gps.tracker.model.AddressResponseModel;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.concurrent.TimeUnit;

public class GeocodingClient {
  private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
      .setLevel(HttpLoggingInterceptor.Level.BODY);
  private static OkHttpClient.Builder httpClientBuilder;
  private static Retrofit.Builder retrofitBuilder;
  public static Retrofit retrofit;
  /**
   * Built during class initialization, so the system property that overrides the base URL must be
   * set before the class is first used.
   */
  public static ReverseGeocodeService service = createService(ReverseGeocodeService.class);

  public interface ReverseGeocodeService {
    @GET("reverse.php?key=YOUR_MAPQUEST_API_KEY&format=json")
    Call<AddressResponseModel> reverseGeocode(@Query("lat") String lat, @Query("lon") String lon);
  }

  /**
   * Every call builds new builders and overwrites the static retrofit field, so that field always
   * reflects the most recent service created.
   */
  public static <S> S createService(Class<S> serviceClass) {
    httpClientBuilder = new OkHttpClient.Builder();
    httpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
    httpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);

    retrofitBuilder = new Retrofit.Builder()
        .baseUrl(System.getProperty("tracker.geocode.url", "https://open.mapquestapi.com/nominatim/v1/"))
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor(new Handler(Looper.getMainLooper())::post);

    // This is where we will add the various interceptors
    if (!httpClientBuilder.interceptors().contains(loggingInterceptor)) {
      httpClientBuilder.addInterceptor(loggingInterceptor);
    }

    // Set the client for the retrofit instance
    retrofitBuilder.client(httpClientBuilder.build());

    retrofit = retrofitBuilder.build();

    return retrofit.create(serviceClass);
  }

  /**
   * A result counts as success only when the response is 2xx and its display name is non-null;
   * anything else reports null with no error. A transport failure reports an ApiError that wraps
   * the throwable.
   */
  public <T extends AddressResponseModel> void enqueueAddress(Call<T> call, final AddressCallback callback, Double lat, Double lon) {

    call.enqueue(new Callback<T>() {

      @Override
      public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body().getDisplay_name() != null) {
          if (callback != null)
            callback.onApiResponse(response.body(), null);
        } else {
          callback.onApiResponse(null, null);
        }
      }

      @Override
      public void onFailure(Call<T> call, Throwable throwable) {
        AppLogger.log("ttt---" + throwable);
        if (callback != null)
          callback.onApiResponse(null, new ApiError(throwable, null));
      }
    });

  }

  public void getAddress(Double lat, Double lon, AddressCallback callback) {
    AppLogger.log("get address form map quest----");
    AppUtils.prepareRequest();
    // String concatenation formats each Double, so a null coordinate is sent as the text "null".
    enqueueAddress(service.reverseGeocode("" + lat, "" + lon), callback, lat, lon);
  }
}
