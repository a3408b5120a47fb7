/*
 * Builds one Retrofit client for FaceAntispoofAPI in the constructor, with Gson JSON conversion
 * and 60-second connect and read timeouts, and hands out unexecuted upload calls through it.
 */
package com.drareza.vuonboardingsdk.service.api;

import retrofit2.Call;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import com.drareza.vuonboardingsdk.service.api.models.FaceAntispoofBody;
import com.drareza.vuonboardingsdk.service.api.models.FaceAntispoofGenericResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class FaceAntispoofLoader {

    FaceAntispoofAPI faceAntispoofAPI;


    /**
     * Retrofit throws IllegalArgumentException here if serverURL is not a valid http or https URL,
     * or if its path does not end in '/'.
     */
    public FaceAntispoofLoader(String serverURL) {

        Gson gson = new GsonBuilder()
                .create();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        faceAntispoofAPI =new Retrofit.Builder()
                .baseUrl(serverURL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
                .create(FaceAntispoofAPI.class);
    }

    /**
     * Nothing is sent until the caller runs execute() or enqueue() on the returned Call.
     */
    public Call<FaceAntispoofGenericResponse> upload(FaceAntispoofBody faceAntispoofBody) {
        return faceAntispoofAPI.upload(faceAntispoofBody);
    }
}
