/*
 * Icons a button may show; each constant's name is also its resource name and accepted icon id.
 */
package com.personal.bandar.app.feature.buttonSet.model;

import java.io.Serializable;

public enum ButtonSetIcon implements Serializable {
    ICON_SOS,
    ICON_PIN_PERSONAL,
    ICON_CREDIT_CARD,
    ICON_PAGOMISCUENTAS
}
