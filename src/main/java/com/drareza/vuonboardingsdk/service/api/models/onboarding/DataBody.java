/*
 * Extends OperationBody with a free-form map of string keys to arbitrary values, a Document model
 * and a file string. The map and the document are stored by reference as handed to the setters.
 */
package com.drareza.vuonboardingsdk.service.api.models.onboarding;

import com.drareza.vuonboardingsdk.document.model.Document;

import java.util.Map;

public class DataBody extends OperationBody {

    /**
     * Values are typed Object, so whatever writes this body decides each value's form at runtime
     * from its class.
     */
    private Map<String, Object> data;
    private Document document;
    private String file;

    public Map<String, Object> getData() {
        return data;
    }

    public Document getDocument() {
        return document;
    }

    public String getFile() {
        return file;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
