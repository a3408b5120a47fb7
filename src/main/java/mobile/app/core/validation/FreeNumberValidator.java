package mobile.app.core.validation;

import ar.com.fenroto.domain.FreeNumberFactura;

/**
 * Checks a free number before it is sent; validate returns "" when it passes, else the error code.
 */
public class FreeNumberValidator {

    private static final FreeNumberValidator INSTANCE = new FreeNumberValidator();

    public static FreeNumberValidator getInstance() {
        return INSTANCE;
    }

    public String validate(FreeNumberFactura freeNumber) {
        return freeNumber.getNumber() == null || freeNumber.getNumber() <= 0 ? "INVALID_NUMBER" : "";
    }
}
