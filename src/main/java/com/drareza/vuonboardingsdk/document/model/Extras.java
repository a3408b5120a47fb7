/*
 * Holds one optional fingerprint string, which stays null until it is set.
 */
package com.drareza.vuonboardingsdk.document.model;

public class Extras {
    private String fingerPrint;

    public String getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }
}
