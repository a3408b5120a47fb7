/*
 * Binds ResponseDTO's container type to ParceableContainerDTO, so Jackson maps the container into
 * the Parcelable variant.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ParceableResponseDTO extends ResponseDTO<ParceableContainerDTO> implements Serializable {


}
