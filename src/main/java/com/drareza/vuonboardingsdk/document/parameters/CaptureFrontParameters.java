package com.drareza.vuonboardingsdk.document.parameters;

import com.drareza.vuonboardingsdk.document.utils.Constants;

/**
 * Class containing the capture front mode parameters.
 */
public class CaptureFrontParameters extends DocumentParameters {
    private String faceNotFoundTitle = "Rostro no encontrado";
    private String faceNotFoundMessage = "No se encontró el rostro en el documento.";
    private String okLabel = "Ok";
    private String exitLabel = "Salir";

    /**
     * Sets the front-side default titles, which the base class leaves null.
     */
    public CaptureFrontParameters() {
        this.setCaptureTitle("Frente del documento");
        this.setTutorialTitle("Captura de frente del documento");
    }

    public String getExitLabel() {
        return exitLabel;
    }

    public String getFaceNotFoundMessage() {
        return faceNotFoundMessage;
    }

    public String getFaceNotFoundTitle() {
        return faceNotFoundTitle;
    }

    public String getOkLabel() {
        return okLabel;
    }

    /**
     * True only for ARGENTINA and ECUADOR. scanCountryId is an ordinal into Constants.Countries
     * and must be in range, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public boolean hasBarcode() {
        Constants.Countries country = Constants.Countries.values()[this.getScanCountryId()];
        switch (country) {
            case ARGENTINA:
            case ECUADOR:
                return true;
            case CHILE:
            case PASAPORTE_ESPANOL:
            case COLOMBIA:
            case PERU:
            case PERU_NUEVO:
            case URUGUAY:
            case ARGENTINA_ANTIGUO:
            case PANAMA:
            case EL_SALVADOR:
            case REPUBLICA_DOMINICANA:
            case DESCONOCIDO:
            default:
                return false;
        }
    }

    /**
     * False only for ARGENTINA_ANTIGUO and PANAMA, and for any constant missing from both lists.
     * The same ordinal range rule applies as in hasBarcode.
     */
    public boolean hasFace() {
        Constants.Countries country = Constants.Countries.values()[this.getScanCountryId()];
        switch (country) {
            case ARGENTINA:
            case ECUADOR:
            case CHILE:
            case PASAPORTE_ESPANOL:
            case COLOMBIA:
            case PERU:
            case PERU_NUEVO:
            case URUGUAY:
            case EL_SALVADOR:
            case REPUBLICA_DOMINICANA:
            case DESCONOCIDO:
                return true;
            case ARGENTINA_ANTIGUO:
            case PANAMA:
            default:
                return false;
        }
    }

    @Override
    public boolean isBarcodeMandatory() {
        return false;
    }

    /**
     * Seteo del texto del botón de salida cuando no se detectó la cara.
     *
     * @param exitLabel
     */
    public void setExitLabel(String exitLabel) {
        this.exitLabel = exitLabel;
    }

    /**
     * Seteo del mensaje que se muestra al usuario cuando no se pudo detectar la cara.
     *
     * @param faceNotFoundMessage
     */
    public void setFaceNotFoundMessage(String faceNotFoundMessage) {
        this.faceNotFoundMessage = faceNotFoundMessage;
    }

    /**
     * Seteo del título del mensaje que se muestra al usuario cuando no se pudo detectar la cara.
     *
     * @param faceNotFoundTitle
     */
    public void setFaceNotFoundTitle(String faceNotFoundTitle) {
        this.faceNotFoundTitle = faceNotFoundTitle;
    }

    /**
     * Seteo del texto del botón "Ok" cuando no se detectó la cara.
     *
     * @param okLabel
     */
    public void setOkLabel(String okLabel) {
        this.okLabel = okLabel;
    }
}
