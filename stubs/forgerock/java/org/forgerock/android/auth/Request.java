// Stand-in for the ForgeRock auth SDK (not served by the registry): a request to the server and its headers.
package org.forgerock.android.auth;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    final Map<String, String> headers;

    Request(Map<String, String> headers) {
        this.headers = headers;
    }

    public Builder newBuilder() {
        return new Builder(new LinkedHashMap<>(headers));
    }

    public static class Builder {
        private final Map<String, String> headers;

        Builder(Map<String, String> headers) {
            this.headers = headers;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Request build() {
            return new Request(headers);
        }
    }
}
