// Backend stand-in: an answer with a status, a content type and a body other than plain JSON 200.
package backend;

import java.nio.charset.StandardCharsets;

public final class Resp {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Resp(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Resp json(int status, Object value) {
        return new Resp(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Resp empty(int status) {
        return new Resp(status, null, new byte[0]);
    }

    public static Resp text(String contentType, String text) {
        return new Resp(200, contentType, text.getBytes(StandardCharsets.UTF_8));
    }
}
