package com.drareza.vuonboardingsdk.service.api.models;

/**
 * Answer of the antispoof upload; callers read nothing beyond code and message.
 */
public class FaceAntispoofGenericResponse extends GenericResponse {
}
