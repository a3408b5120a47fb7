/*
 * Retrofit declaration of the fan-status GET request, with the line number filling the path
 * segment.
 */
package ar.com.zalvafen.login.interfaces;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;

import java.util.HashMap;

public interface FanStatusServiceRetrofit {

    /**
     * Call<Void> ignores any body, so the result comes only from the HTTP status. The caller
     * provides every header in the map.
     */
    @GET("galnorix-line/v2/line/{line_number}/fan-status")
    Call<Void> getIsFanServiceCall(@Path("line_number") String lineNumber, @HeaderMap HashMap<String, String> headers);
}
