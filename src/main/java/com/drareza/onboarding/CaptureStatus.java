/*
 * Names four capture states: valid, invalid, processing and alert.
 */
package com.drareza.onboarding;

public enum CaptureStatus {
    Valid,
    Invalid,
    Processing,
    Alert
}
