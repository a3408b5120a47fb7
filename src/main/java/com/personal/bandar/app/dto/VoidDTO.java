/*
 * ActionDTO subclass with no fields of its own; unknown JSON keys are ignored.
 */
package com.personal.bandar.app.dto;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VoidDTO extends ActionDTO {}
