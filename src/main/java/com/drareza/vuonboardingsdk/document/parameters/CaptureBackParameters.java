package com.drareza.vuonboardingsdk.document.parameters;

import com.drareza.vuonboardingsdk.document.utils.Constants;

/**
 * Class containing the capture back mode parameters.
 */
public class CaptureBackParameters extends DocumentParameters {
    /**
     * Defaults are Spanish user-facing texts; each can be replaced through its setter.
     */
    private String documentNotDetectedTitle = "Documento no detectado";
    private String documentNotDetectedMessage = "No se detectó la foto del documento, por favor intente de nuevo.";
    private String codeNotReadMessage = "No se pudo leer el código del documento, ¿desea seguir intentando?";
    private String yesLabel = "Sí";
    private String noLabel = "No";

    /**
     * Overrides the titles left unset in DocumentParameters, so back capture always starts with
     * its own default capture and tutorial titles.
     */
    public CaptureBackParameters() {
        this.setCaptureTitle("Dorso del documento");
        this.setTutorialTitle("Captura de dorso del documento");
    }

    public String getCodeNotReadMessage() {
        return codeNotReadMessage;
    }

    public String getDocumentNotDetectedMessage() {
        return documentNotDetectedMessage;
    }

    public String getDocumentNotDetectedTitle() {
        return documentNotDetectedTitle;
    }

    public String getNoLabel() { return noLabel; }

    public String getYesLabel() {
        return yesLabel;
    }

    @Override
    public boolean isBarcodeMandatory() {
        Constants.Countries country = Constants.Countries.values()[this.getScanCountryId()];
        switch (country) {
            // In this method, only these countries require the back barcode; all the others,
            // DESCONOCIDO included, return false.
            case ARGENTINA_ANTIGUO:
            case COLOMBIA:
            case PERU:
            case PERU_NUEVO:
            case PANAMA:
            case REPUBLICA_DOMINICANA:
            case EL_SALVADOR:
                return true;
            case CHILE:
            case ECUADOR:
            case PASAPORTE_ESPANOL:
            case URUGUAY:
            case DESCONOCIDO:
            default:
                return false;
        }
    }

    /**
     * Seteo del mensaje que se muestra al usuario cuando no se pudo detectar el barcode.
     *
     * @param codeNotReadMessage
     */
    public void setCodeNotReadMessage(String codeNotReadMessage) {
        this.codeNotReadMessage = codeNotReadMessage;
    }

    /**
     * Seteo del mensaje que se muestra al usuario cuando no se pudo detectar el documento.
     *
     * @param documentNotDetectedMessage
     */
    public void setDocumentNotDetectedMessage(String documentNotDetectedMessage) {
        this.documentNotDetectedMessage = documentNotDetectedMessage;
    }

    /**
     * Seteo del título del mensaje que se muestra al usuario cuando no se pudo detectar el documento.
     *
     * @param documentNotDetectedTitle
     */
    public void setDocumentNotDetectedTitle(String documentNotDetectedTitle) {
        this.documentNotDetectedTitle = documentNotDetectedTitle;
    }

    /**
     * Seteo del texto del botón negativo.
     * @param noLabel
     */
    public void setNoLabel(String noLabel) {
        this.noLabel = noLabel;
    }

    /**
     * Seteo del texto del botón afirmativo.
     *
     * @param yesLabel
     */
    public void setYesLabel(String yesLabel) {
        this.yesLabel = yesLabel;
    }
}
