/*
 * Describes an action carrying mercado, unidadMedida, valorInicial and valorFinal, with the
 * inherited type preset to ACTION_NAME.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class UpdateSplashActionDTO extends ActionDTO implements Serializable
{

    /* =============================================================================================================== Statics */

    public final static String ACTION_NAME = "UpdateSplashAction";

    private static final long serialVersionUID = 240809755899097115L;

    /* =============================================================================================================== Members */

    public String mercado;
    public String unidadMedida;
    /**
     * Both values are primitive floats, so each defaults to 0 when not set, and no ordering
     * between them is enforced here.
     */
    public float valorInicial;
    public float valorFinal;

    /* =============================================================================================================== Constructors */

    public UpdateSplashActionDTO()
    {
        // Every new instance starts with type set to ACTION_NAME.
        this.type = ACTION_NAME;
    }
}
