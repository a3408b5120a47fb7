/*
 * Asks a remote service whether a user is a fan and reports the answer through a
 * FanStatusServiceListener. Each call builds a fresh Retrofit client against the domain from
 * Configuration, passes the user name and a header map carrying a bearer token, and enqueues the
 * request asynchronously. The HTTP outcome is split three ways: a 2xx reply means fan, 404 means
 * not a fan, and any other status or a transport failure is passed on as an error.
 */
package ar.com.zalvafen.login.models;

import android.content.Context;

import ar.com.zalvafen.login.configuration.Configuration;
import ar.com.zalvafen.login.interfaces.FanStatusServiceInterface;
import ar.com.zalvafen.login.interfaces.FanStatusServiceListener;
import ar.com.zalvafen.login.interfaces.FanStatusServiceRetrofit;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

public class FanStatusServiceModel implements FanStatusServiceInterface.Model {

    /**
     * Builds fresh headers per call; the token is sent as "Bearer <token>", so a null token
     * becomes the text "Bearer null".
     */
    private HashMap<String, String> getHeader(String accessToken){
        HashMap<String, String> headers = new HashMap<>();
        headers.put ("X-Source-Name" ,"ANDROID");
        headers.put ("Authorization","Bearer "+accessToken);
        return headers;
    }

    private OkHttpClient getOkHttpClient() {

        return new OkHttpClient
                .Builder()
                .e(1, TimeUnit.MINUTES)
                .M(1, TimeUnit.MINUTES)
                .build();
    }


    @Override
    public void callFanStatusService(Context context, String userName, String accessToken, FanStatusServiceListener isFanInterface) {

        new Retrofit.Builder()
                .baseUrl(Configuration.getInstance(context).getFanStatusDomain())
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(FanStatusServiceRetrofit.class)
                .getIsFanServiceCall(userName, getHeader(accessToken))
                .enqueue(new Callback<Void>() {
                    // Network failures, as opposed to HTTP error statuses, go to
                    // onErrorClientHttp.
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        isFanInterface.onErrorClientHttp(t);
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                        // For example status 200 calls isFan, 404 calls isNotFan, and 500 calls
                        // onError with code 500.
                        if (response.isSuccessful()){
                            isFanInterface.isFan();
                        } else {
                            // 404 means the user is not a fan
                            if (response.code() == 404){
                                isFanInterface.isNotFan();
                            } else {
                                isFanInterface.onError(response.g(), response.code());
                            }
                        }

                    }
                });

    }
}
