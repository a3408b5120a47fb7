/*
 * Declares one Retrofit POST of a FaceAntispoofBody to /fake.php; the leading slash makes it
 * resolve from the host root, not from the base URL's path.
 */
package com.drareza.vuonboardingsdk.service.api;

import retrofit2.Call;

import retrofit2.http.POST;
import retrofit2.http.Body;

import com.drareza.vuonboardingsdk.service.api.models.FaceAntispoofBody;
import com.drareza.vuonboardingsdk.service.api.models.FaceAntispoofGenericResponse;

public interface FaceAntispoofAPI {

    @POST("/fake.php")
    Call<FaceAntispoofGenericResponse> upload(@Body FaceAntispoofBody faceAntispoofBody);
}
