/*
 * An intermediate type with no fields of its own, grouping the form download and send actions
 * under one JsonTypeInfo and JsonSubTypes declaration.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.VoidDTO;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Maps "DownloadFormAction" and "SendFormAction" to their concrete classes; other or missing names
 * fall back to VoidDTO.
 */
@JsonSubTypes(value = {
        @JsonSubTypes.Type(name = DownloadFormActionDTO.ACTION_NAME, value = DownloadFormActionDTO.class),
        @JsonSubTypes.Type(name = SendFormActionDTO.ACTION_NAME, value = SendFormActionDTO.class)})
@JsonTypeInfo(defaultImpl = VoidDTO.class, use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
public class RefreshFragmentCommonsDTO extends RefreshCompositeCommonsDTO {

}
