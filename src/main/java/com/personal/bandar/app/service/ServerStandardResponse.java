package com.personal.bandar.app.service;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Error body the server sends with a failed request: {"code": ..., "message": "..."}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerStandardResponse {

    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
