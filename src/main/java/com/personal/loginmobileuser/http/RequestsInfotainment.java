/*
 * Sends three signed form posts to caller-given URIs and returns each raw response body. Each
 * method concatenates its parameters in a fixed order into a form string, passes that string to
 * Utils.keyMaker, and appends the result as a trailing secret parameter. It then posts the string
 * through Callback.execute on a new DefaultHttpClient with no timeout settings. Values are
 * inserted as given, without URL encoding, and replies are read by a private copy of the same
 * line-joining reader used in Requests.
 */
package com.personal.loginmobileuser.http;

import com.dynatrace.android.callback.Callback;
import com.personal.loginmobileuser.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

public class RequestsInfotainment {

    /**
     * contenidoId, contenido and keyword never drop out of the body, because null gives an empty
     * value. With servicioId 5 and all three null, the signed string is
     * "keyAutorizacion=k&servicioId=5&tokenOauth=t&clientTid=c&contenidoId=&contenido=&keyword=".
     * A null required string becomes the text "null".
     */
    public static String contratarServicioPost(String uri, String keyAutorizacion, int servicioId, Integer contenidoId, String tokenOauth, String clientTid, String contenido, String keyword) throws ClientProtocolException, IOException, JSONException {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpPost post = new HttpPost(uri);
        Callback.newInstance(post);

        String par1 = "keyAutorizacion="+keyAutorizacion;
        String par2 = par1 + "&servicioId=" + servicioId;
        String par3 = par2 + "&tokenOauth=" + tokenOauth;
        String par4 = par3 + "&clientTid=" + clientTid;

        String par5;
        if(contenidoId != null){
            par5 = par4 + "&contenidoId=" + contenidoId;
        } else {
            par5 = par4 + "&contenidoId=";
        }

        String par6;
        if(contenido!= null){
            par6 = par5 + "&contenido=" + contenido;
        } else {
            par6 = par5 + "&contenido=";
        }

        String par7;
        if(keyword!= null){
            par7 = par6 + "&keyword=" + keyword;
        } else {
            par7 = par6 + "&keyword=";
        }

        // sign the form parameters
        String key = Utils.keyMaker(par7);
        String par8 = par7 + "&secret=" + key;

        String string = par8;

        StringEntity se = new StringEntity(string);

        post.setEntity(se);
        // The content type is set explicitly because StringEntity(String) otherwise labels the
        // body text/plain; header names are case-insensitive in HTTP.
        post.addHeader("content-type", "application/x-www-form-urlencoded");
        // Execute POST request to the given URL
        HttpResponse httpResponse = Callback.execute(httpclient, post);


        // receive response as inputStream
        HttpEntity entity = httpResponse.getEntity();
        InputStream inputStream = entity.getContent();
        if(inputStream != null){
            return convertInputStreamToString(inputStream);
        } else {
            return null;
        }
    }

    /**
     * Signs and posts tokenOauth, tokenOptin and the int type in that order. For example,
     * "tokenOauth=a&tokenOptin=b&type=2" is passed to keyMaker and then sent with "&secret=" and
     * its output appended.
     */
    public static String obtenerOptinPost(String uri, int type, String tokenOptin, String tokenOauth) throws ClientProtocolException, IOException, JSONException {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpPost post = new HttpPost(uri);
        Callback.newInstance(post);

        String par1 = "tokenOauth="+tokenOauth;
        String par2 = par1 + "&tokenOptin="+tokenOptin;
        String par3 = par2 + "&type="+type;

        // sign the form parameters
        String key = Utils.keyMaker(par3);
        String par4 = par3 + "&secret=" + key;

        String string = par4;

        StringEntity se = new StringEntity(string);

        post.setEntity(se);
        post.addHeader("content-type", "application/x-www-form-urlencoded");
        // Execute POST request to the given URL
        HttpResponse httpResponse = Callback.execute(httpclient, post);


        // receive response as inputStream
        HttpEntity entity = httpResponse.getEntity();
        InputStream inputStream = entity.getContent();
        if(inputStream != null){
            return convertInputStreamToString(inputStream);
        } else {
            return null;
        }
    }

    /**
     * Same shape as obtenerOptinPost, except the third parameter is respuestaUsuario, which
     * carries resp exactly as given.
     */
    public static String confirmOptinPost(String uri, String resp, String tokenOptin, String tokenOauth) throws ClientProtocolException, IOException, JSONException {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpPost post = new HttpPost(uri);
        Callback.newInstance(post);

        String par1 = "tokenOauth="+tokenOauth;
        String par2 = par1 + "&tokenOptin="+tokenOptin;
        String par3 = par2 + "&respuestaUsuario="+resp;

        // sign the form parameters
        String key = Utils.keyMaker(par3);
        String par4 = par3 + "&secret=" + key;

        String string = par4;

        StringEntity se = new StringEntity(string);

        post.setEntity(se);
        post.addHeader("content-type", "application/x-www-form-urlencoded");
        // Execute POST request to the given URL
        HttpResponse httpResponse = Callback.execute(httpclient, post);


        // receive response as inputStream
        HttpEntity entity = httpResponse.getEntity();
        InputStream inputStream = entity.getContent();
        if(inputStream != null){
            return convertInputStreamToString(inputStream);
        } else {
            return null;
        }
    }

    /**
     * Line terminators are dropped while reading, so a multi-line reply comes back as one line,
     * and an empty body gives "".
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException{
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }
}
