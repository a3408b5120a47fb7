/*
 * Adds nothing to GenericResponse; it only gives this result its own type.
 */
package com.drareza.vuonboardingsdk.service.api.models;

public class RegisterFaceGenericResponse  extends GenericResponse{

}
