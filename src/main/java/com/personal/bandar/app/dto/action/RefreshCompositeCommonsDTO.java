/*
 * The shared base for file, form and URL driven actions, and the point where Jackson picks a
 * concrete class from the JSON "type" property. A type name found in its JsonSubTypes list selects
 * that class. A missing or unmapped name falls back to VoidDTO. Subclasses set type to their
 * ACTION_NAME in their constructors, so instances built in code carry the same name that
 * deserialization reads.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.VoidDTO;

import java.io.File;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.json.JSONObject;

/**
 * ignoreUnknown skips JSON properties without a matching field instead of failing. SendFormAction
 * and DownloadFormAction map to RefreshFragmentCommonsDTO, which lists its own mapping for those
 * names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSubTypes(value = {
        @JsonSubTypes.Type(name = SendFormActionDTO.ACTION_NAME, value = RefreshFragmentCommonsDTO.class),
        @JsonSubTypes.Type(name = DownloadFormActionDTO.ACTION_NAME, value = RefreshFragmentCommonsDTO.class),
        @JsonSubTypes.Type(name = DownloadFilePDFActionDTO.ACTION_NAME, value = DownloadFilePDFActionDTO.class),
        @JsonSubTypes.Type(name = LogoutActionDTO.ACTION_NAME, value = LogoutActionDTO.class),
        @JsonSubTypes.Type(name = DownloadFileActionDTO.ACTION_NAME, value = DownloadFileActionDTO.class),
        @JsonSubTypes.Type(name = DownloadFilePDFActionDTO.ACTION_NAME, value = DownloadFilePDFActionDTO.class),
        @JsonSubTypes.Type(name = RefreshFragmentActionDTO.ACTION_NAME, value = RefreshFragmentActionDTO.class),
        @JsonSubTypes.Type(name = RefreshContainerActionDTO.ACTION_NAME, value = RefreshContainerActionDTO.class),
        @JsonSubTypes.Type(name = LaunchContainerActionDTO.ACTION_NAME, value = LaunchContainerActionDTO.class),
        @JsonSubTypes.Type(name = LaunchWebviewActionDTO.ACTION_NAME, value = LaunchWebviewActionDTO.class),
        @JsonSubTypes.Type(name = RestartContainerActionDTO.ACTION_NAME, value = RestartContainerActionDTO.class),
        @JsonSubTypes.Type(name = PagingActionDTO.ACTION_NAME, value = PagingActionDTO.class)})
@JsonTypeInfo(defaultImpl = VoidDTO.class, use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
public class RefreshCompositeCommonsDTO extends ActionDTO {

    // A java.io.File and an org.json JSONObject, set by whoever builds or handles the action.
    public File file;
    public String fileName;
    public String formId;
    public JSONObject form;
    // Boxed and initialised to true, so the flag stays true unless a caller or the payload sets it
    // otherwise.
    public Boolean showNotification = true;
    public String url;
}
