/*
 * Holds capture results in one process-wide object so that separate screens can pass data to each
 * other without putting it in intents. Every getter returns the live field rather than a copy, so
 * a caller that changes a returned list changes the stored one.
 */
package com.drareza.vuonboardingsdk.utils;

import com.drareza.vuonboardingsdk.document.model.Document;
import com.drareza.vuonboardingsdk.service.api.models.SelfieBody;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory store of what the capture screens collected in this process: document images and data,
 * and the selfies sent to face login.
 */
public class Storage {

    /**
     * Created on first use by getInstance. Nothing here resets it, so values last until they are
     * overwritten or the process ends.
     */
    private static Storage instance;

    private String frontDocumentImageBase64;
    private String backDocumentImageBase64;
    private String frontFaceImageBase64;
    /**
     * Raw lists with no element type, so callers must agree on what they hold.
     */
    private List frontExtraImages = new ArrayList();
    private List backExtraImages = new ArrayList();
    private Document document;
    /**
     * Not final, because setSelfies and clearSelfies replace the list. A reference taken earlier
     * keeps the old contents.
     */
    private List<SelfieBody> selfies = new ArrayList<>();
    /**
     * Final and only added to or cleared in place, so a list returned by getAnalysisSelfies stays
     * current after clearSelfies.
     */
    private final List<SelfieBody> analysisSelfies = new ArrayList<>();

    /**
     * Synchronized so that two threads calling at the same moment cannot create two instances.
     */
    public static synchronized Storage getInstance() {
        if (instance == null) {
            instance = new Storage();
        }
        return instance;
    }

    public String getFrontDocumentImageBase64() {
        return frontDocumentImageBase64;
    }

    public void setFrontDocumentImageBase64(String frontDocumentImageBase64) {
        this.frontDocumentImageBase64 = frontDocumentImageBase64;
    }

    public String getBackDocumentImageBase64() {
        return backDocumentImageBase64;
    }

    public void setBackDocumentImageBase64(String backDocumentImageBase64) {
        this.backDocumentImageBase64 = backDocumentImageBase64;
    }

    public String getFrontFaceImageBase64() {
        return frontFaceImageBase64;
    }

    public void setFrontFaceImageBase64(String frontFaceImageBase64) {
        this.frontFaceImageBase64 = frontFaceImageBase64;
    }

    public List getFrontExtraImages() {
        return frontExtraImages;
    }

    public void setFrontExtraImages(List frontExtraImages) {
        this.frontExtraImages = frontExtraImages;
    }

    public List getBackExtraImages() {
        return backExtraImages;
    }

    public void setBackExtraImages(List backExtraImages) {
        this.backExtraImages = backExtraImages;
    }

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public List<SelfieBody> getSelfies() {
        return selfies;
    }

    /**
     * Stores the caller's list itself. Passing null makes getSelfies return null until
     * clearSelfies runs.
     */
    public void setSelfies(List<SelfieBody> selfies) {
        this.selfies = selfies;
    }

    public List<SelfieBody> getAnalysisSelfies() {
        return analysisSelfies;
    }

    public void addAnalysisSelfies(SelfieBody selfie) {
        analysisSelfies.add(selfie);
    }

    /**
     * Empties the two selfie lists in different ways: selfies gets a fresh list, while
     * analysisSelfies is cleared in place. Document and image fields are left unchanged.
     */
    public void clearSelfies() {
        selfies = new ArrayList<>();
        analysisSelfies.clear();
    }
}
