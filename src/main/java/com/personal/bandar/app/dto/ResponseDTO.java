package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Generic DTO that represents a publish or a response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseDTO<T extends ContainerDTO> implements Serializable {

    /**
     * Unknown JSON properties are skipped; the container type comes from T.
     */
    private static final long serialVersionUID = 1L;

    public String id;

    /**
     * Typed by the generic parameter so subclasses fix the concrete container class.
     */
    public T container;

    public StatusDTO status;

    public ActionDTO action;
}
