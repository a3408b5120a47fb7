/*
 * Holds relative request paths for the session service and for the cdagssom and miperfil services,
 * some with a query part. USER_DATA, DELETE_SESSION, USER, SESSION and SWITCH_LINES all share one
 * value, so they differ only in where they are used.
 */
package com.personal.loginmobileuser.resources;

public class Resources {

    public static final String USER_DATA= "user-session";
    public static final String DELETE_SESSION= "user-session";

    public static final String USER = "user-session";
    public static final String SESSION = "user-session";
    public static final String SWITCH_LINES = "user-session";
    public static final String SESSIONSMSREQUESTCODE = "user-session/sms";
    /**
     * The sms and 3g variants add a type query parameter to the same base path, while
     * SESSIONSMSREQUESTCODE adds a path segment instead.
     */
    public static final String SESSIONSMSENTERCODE = "user-session?type=sms";
    public static final String SESSION3G = "user-session?type=3g";

    public static final String OBTENER_OPTIN = "cdagssom/obtenerOptin.php";
    public static final String CONFIRM_OPTIN = "cdagssom/confirmarContratacion.php";
    public static final String CONTRATAR_SERVICIO = "cdagssom/contratarServicio.php";
    public static final String MI_PERFIL_WEB_LINEAS_ASOCIADAS = "miperfil/lineasAsociadasApps";
}
