/*
 * Wraps OnboardingAPI in a Retrofit client. Its OkHttp stack adds an API key header, optional
 * caller headers and optional certificate pinning for the server host, and it adds an X-Signature
 * header while SessionState holds a gesture name. The signature is an HMAC-SHA512 of the raw JSON
 * request body, keyed with the gesture name joined to the userName parsed from that same body. To
 * produce it, generateHash, requestBodyToClass and computeSha512Hash run inside the interceptor.
 * The public methods only forward to OnboardingAPI.
 */
package com.drareza.vuonboardingsdk.service.api;

import retrofit2.Call;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import com.drareza.onboarding.SessionState;
import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;
import com.drareza.vuonboardingsdk.service.api.models.LoginFaceGenericResponse;
import com.drareza.vuonboardingsdk.service.api.models.OperationAttachmentsBody;
import com.drareza.vuonboardingsdk.service.api.models.RegisterFaceGenericResponse;
import com.drareza.vuonboardingsdk.service.api.models.UserBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.AddFrontResponse;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.DataBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.DocumentBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.LocationBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationEndResponse;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationNewBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationNewReponse;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationScoreReponse;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationStatusReponse;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.ServerInformationResponse;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okio.Buffer;

public class OnboardingLoader {

    private final OnboardingAPI onboardingAPI;

    public OnboardingLoader(String serverUrl, String serverAPIKEY, Map<String, String> additionalHeaders, String sslPin) {
        Gson gson = new GsonBuilder().create();
        // The host stays empty if serverUrl fails to parse as a URI; the error is only printed and
        // construction continues.
        String hostName = "";

        try {
            URI uri = new URI(serverUrl);
            hostName =  uri.getHost();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        CertificatePinner certificatePinner;
        // The pin is added only for the host parsed from serverUrl, and "sha256/" is prepended
        // here, so sslPin is expected as the bare base64 SHA-256 of the certificate's public key.
        if ( (sslPin != null )) {
            certificatePinner = new CertificatePinner.Builder()
                    .add(hostName, "sha256/" + sslPin)
                    .build();
        }
        else {
            // Without an sslPin an empty pinner is used; it pins nothing and leaves normal
            // certificate validation in place.
            certificatePinner = new CertificatePinner.Builder().build();
        }

        // Connect, read and write timeouts are each 120 seconds, double the 60 seconds used by the
        // FaceAntispoofLoader and OnboardingLogLoader clients.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner)
                .addInterceptor((chain) -> {
                    Request.Builder requestBuilder = chain.request().newBuilder()
                            .addHeader("x-access-apikey",serverAPIKEY);

                    // check if the signature is needed
                    if(!(SessionState.getInstance().getGestureName() == null
                            || SessionState.getInstance().getGestureName().isEmpty())) {
                        String signature = generateHash(chain.request());
                        if (signature != null) {
                            // header() replaces any earlier X-Signature, unlike the appending
                            // addHeader calls around it.
                            requestBuilder.header("X-Signature", signature);
                        }
                    }

                    // aditional headers
                    if(additionalHeaders != null) {
                        // Caller headers are appended after the API key and the signature, so a
                        // duplicate name yields two header lines instead of overriding the first.
                        for(Map.Entry<String, String> headerValue : additionalHeaders.entrySet()) {
                            requestBuilder.addHeader(headerValue.getKey().toString(), headerValue.getValue().toString());
                        }
                    }

                    return chain.proceed(requestBuilder.build());
                })
                .build();

        // Retrofit throws IllegalArgumentException if serverUrl is not a valid http or https URL
        // or if its path lacks a trailing '/'.
        onboardingAPI = new Retrofit.Builder()
                .baseUrl(serverUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
                .create(OnboardingAPI.class);
    }

    /**
     * Returns lowercase hex of an HMAC-SHA512 over body; the result is always 128 characters,
     * because the MAC is 64 bytes and each byte becomes two digits.
     */
    private String computeSha512Hash(String body, String gestureName, String userName) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac sha512_HMAC = Mac.getInstance("HmacSHA512");
        // The key is a plain concatenation: a gestureName of "smile" and a userName of "u1" give
        // the key "smileu1".
        String key = gestureName + userName;
        SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8),"HmacSHA512");
        sha512_HMAC.init(secret_key);
        byte[] macData = sha512_HMAC.doFinal(body.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte aMacData : macData) {
            // Masking with 0xFF turns a signed byte into the range 0-255, so -1 becomes 255 and
            // prints "ff" instead of "ffffffff".
            String tmp = Integer.toHexString(aMacData & 0xFF);
            // Values below 16 print as one digit, so a zero is prefixed: 10 gives "a", which is
            // padded to "0a", keeping every byte two characters wide.
            if (tmp.length() == 1) {
                sb.append('0');
            }
            sb.append(tmp);
        }
        return sb.toString();
    }

    /**
     * Returns null when there is no body or when hashing fails. OkHttp rejects a header whose value
     * is null by throwing, so the interceptor leaves the header out in that case.
     */
    private String generateHash(Request request) {
        String hash = null;
        // The body is written into the buffer and read back as UTF-8 text, so the MAC covers the
        // serialized JSON text rather than a re-encoded object.
        try (Buffer buffer = new Buffer()){
            if (request.body() != null) {
                request.body().writeTo(buffer);
                // The body is parsed a second time only to get the userName for the key. An empty
                // body parses to null with Gson, and the NullPointerException that follows ends in
                // the catch below.
                OperationBody body = requestBodyToClass(request, OperationBody.class);
                hash = computeSha512Hash(buffer.readUtf8(), SessionState.getInstance().getGestureName(), body.getUserName());
            }

            return hash;
        } catch (Exception e) {
            e.printStackTrace();
            return hash;
        }
    }

    /**
     * Serializes the body into a fresh buffer and maps the UTF-8 JSON onto clazz with a default
     * Gson. Fields absent from the JSON stay unset, unknown fields are ignored, and non-JSON text
     * throws JsonSyntaxException.
     */
    private <T> T requestBodyToClass(okhttp3.Request request, Class<T> clazz) throws IOException {
        final RequestBody body =request.body();

        if (body == null) return null;

        Buffer buffer = new okio.Buffer();
        body.writeTo(buffer);
        String string = buffer.readString(StandardCharsets.UTF_8);

        Gson gson = new Gson();
        return gson.fromJson(string, clazz);
    }

    /**
     * Each method from here on forwards to OnboardingAPI unchanged and returns a Call that is not
     * sent until the caller executes or enqueues it.
     */
    public Call<ServerInformationResponse> getServerInformation() {
        return onboardingAPI.getServerInformation();
    }

    public Call<LoginFaceGenericResponse> loginUser(UserBody userBody, String q) {
        return onboardingAPI.loginUser(userBody, q);
    }

    public Call<GenericResponse> onboardingAddAttachment(OperationAttachmentsBody operationAttachmentsBody, String q) {
        return onboardingAPI.onboardingAddAttachment(operationAttachmentsBody, q);
    }

    public Call<GenericResponse> onboardingAddBack(DocumentBody documentBody, String q) {
        return onboardingAPI.onboardingAddBack(documentBody, q);
    }

    public Call<GenericResponse> onboardingAddBarcode(DataBody dataBody, String q) {
        return onboardingAPI.onboardingAddBarcode(dataBody, q);
    }

    public Call<GenericResponse> onboardingAddDocumentImage(DocumentBody documentBody, String q) {
        return onboardingAPI.onboardingAddDocumentImage(documentBody, q);
    }

    public Call<AddFrontResponse> onboardingAddFront(DocumentBody documentBody, String q) {
        return onboardingAPI.onboardingAddFront(documentBody, q);
    }

    public Call<GenericResponse> onboardingAddLocation(LocationBody locationBody, String q) {
        return onboardingAPI.onboardingAddLocation(locationBody, q);
    }

    public Call<GenericResponse> onboardingCancelOperation(OperationBody operationBody, String q) {
        return onboardingAPI.onboardingCancelOperation(operationBody, q);
    }

    public Call<OperationEndResponse> onboardingEndOperation(OperationBody operationBody, String q) {
        return onboardingAPI.onboardingEndOperation(operationBody, q);
    }

    public Call<OperationScoreReponse> onboardingGetScore(OperationBody operationBody, String q) {
        return onboardingAPI.onboardingGetScore(operationBody, q);
    }

    public Call<OperationNewReponse> onboardingNewOperation(OperationNewBody operationNewBody, String q) {
        return onboardingAPI.onboardingNewOperation(operationNewBody, q);
    }

    public Call<OperationStatusReponse> onboardingStatusOperation(OperationBody operationBody, String q) {
        return onboardingAPI.onboardingStatusOperation(operationBody, q);
    }

    /**
     * Posts to onboarding/register and returns a GenericResponse, whereas registerUser below posts
     * the same UserBody to face/register.
     */
    public Call<GenericResponse> onboardinghRegisterUser(UserBody body, String q) {
        return onboardingAPI.onboardingRegisterUser(body, q);
    }

    public Call<RegisterFaceGenericResponse> registerUser(UserBody userBody, String q) {
        return onboardingAPI.registerUser(userBody, q);
    }
}
