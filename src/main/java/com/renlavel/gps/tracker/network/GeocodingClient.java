package com.renlavel.gps.tracker.network;

import com.renlavel.gps.tracker.callback.AddressCallback;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.util.AppLogger;
import com.renlavel.gps.tracker.util.AppUtils;
import com.renlavel.gps.tracker.model.AddressResponseModel;

import g.x;

import j.b_2;
import j.d_2;
import j.l;
import j.m;
import j.q.e_2;
import j.q.q;

import java.util.concurrent.TimeUnit;

/**
 * service is built once when the class loads. Each later createService call builds fresh builders
 * and overwrites the static retrofit.
 */
public class GeocodingClient {
  private static g.h0.a_2 loggingInterceptor = new g.h0.a_2()
      .d(g.h0.a_2.a_3.BODY);
  private static x.b_2 httpClientBuilder;
  private static m.b_2 retrofitBuilder;
  public static m retrofit;
  public static ReverseGeocodeService service = createService(ReverseGeocodeService.class);

  public interface ReverseGeocodeService {
    @e_2("reverse.php?key=YOUR_MAPQUEST_API_KEY&format=json")
    b_2<AddressResponseModel> reverseGeocode(@q("lat") String lat, @q("lon") String lon);
  }

  public static <S> S createService(Class<S> serviceClass) {
    httpClientBuilder = new x.b_2();
    httpClientBuilder.f(60, TimeUnit.SECONDS);
    httpClientBuilder.d(60, TimeUnit.SECONDS);

    retrofitBuilder = new m.b_2()
        .b("https://open.mapquestapi.com/nominatim/v1/")
        .a(j.p.a.a_2.d());

    // This is where we will add the various interceptors
    if (!httpClientBuilder.e().contains(loggingInterceptor)) {
      httpClientBuilder.a(loggingInterceptor);
    }

    // Set the client for the retrofit instance
    retrofitBuilder.f(httpClientBuilder.b());

    retrofit = retrofitBuilder.d();

    return retrofit.d(serviceClass);
  }

  public <T extends AddressResponseModel> void enqueueAddress(b_2<T> call, final AddressCallback callback, Double lat, Double lon) {

    call.u0(new d_2<T>() {

      @Override
      public void a(b_2<T> call, l<T> response) {
        if (response.d() && response.a().getDisplay_name() != null) {
          if (callback != null)
            callback.onApiResponse(response.a(), null);
        } else {
          callback.onApiResponse(null, null);
        }
      }

      // A thrown failure reaches the callback as null plus an ApiError wrapping the throwable.
      @Override
      public void b(b_2<T> call, Throwable throwable) {
        AppLogger.log("ttt---" + throwable);
        if (callback != null)
          callback.onApiResponse(null, new ApiError(throwable, null));
      }
    });

  }

  public void getAddress(Double lat, Double lon, AddressCallback callback) {
    AppLogger.log("get address form map quest----");
    AppUtils.prepareRequest();
    // Coordinates are sent as Double.toString text: 28.6139 becomes "28.6139", 0.0001 becomes
    // "1.0E-4", and a null becomes "null".
    enqueueAddress(service.reverseGeocode("" + lat, "" + lon), callback, lat, lon);
  }
}
