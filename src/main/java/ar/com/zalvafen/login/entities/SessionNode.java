/*
 * Authentication step; LoginActivityModel fills a callback input and passes it back to the
 * service.
 */
package ar.com.zalvafen.login.entities;

import java.util.ArrayList;

public class SessionNode {

    private String authId;
    private String template;
    private String stage;
    private String header;
    public ArrayList<CallbackData>callbacks;

}
