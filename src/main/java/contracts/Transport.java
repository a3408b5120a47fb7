/*
 * Declares the single blocking step that turns one HTTP request into its response.
 */
package contracts;

import com.oracle.cx.mobilesdk.exceptions.ORAEventSendDataException;
import com.oracle.cx.mobilesdk.exceptions.ORAEventSendException;
import com.oracle.cx.mobilesdk.request.HttpRequest;
import com.oracle.cx.mobilesdk.request.HttpResponse;

import java.io.IOException;

/**
 * Sends one HTTP request and returns the server's response.
 */
public interface Transport {

    /**
     * Callers must handle both SDK send exceptions and IOException, since any of the three may be
     * thrown.
     */
    HttpResponse send(HttpRequest request) throws ORAEventSendDataException, ORAEventSendException, IOException;
}
