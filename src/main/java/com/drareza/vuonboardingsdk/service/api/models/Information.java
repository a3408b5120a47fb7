package com.drareza.vuonboardingsdk.service.api.models;

/**
 * Holder of the "information" block of the end-of-operation response; no caller reads into it.
 */
public class Information {
}
