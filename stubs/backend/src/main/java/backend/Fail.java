// Backend stand-in: a refused call, answered with its HTTP status and a business error body {code, message} (or a body of its own).
package backend;

public final class Fail extends RuntimeException {
    public final int status;
    public final int code;
    /** The answer's body when it is not the app's error envelope. */
    public final Object body;

    public Fail(int status, int code, String message) {
        super(message);
        this.status = status;
        this.code = code;
        this.body = null;
    }

    /** A refusal answered with its own body. */
    public Fail(int status, String message, Object body) {
        super(message);
        this.status = status;
        this.code = status;
        this.body = body;
    }

    public Fail(int status, String message) {
        this(status, status, message);
    }

    public static Fail notFound(String what) {
        return new Fail(404, 404, what + " not found");
    }

    public static Fail bad(String message) {
        return new Fail(400, 400, message);
    }

    public static Fail unauthorized() {
        return new Fail(401, 401, "Unauthorized");
    }
}
