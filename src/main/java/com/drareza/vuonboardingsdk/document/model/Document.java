/*
 * Holds the identity fields read from a scanned document, the raw captured value, and a free-form
 * map of extra data filled through addData. An instance is built either from the raw value alone
 * or from the six identity fields, then completed with setters. Equality compares every field,
 * including the extra map, and treats null as equal only to null.
 */
package com.drareza.vuonboardingsdk.document.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Document implements Serializable {

    private String number;
    private String names;
    private String lastNames;
    private String gender;
    private String birthdate;
    private String type;
    private String order;
    private int format;
    private String rawValue;

    /**
     * The map is created once per instance and never replaced, so getData always returns this same
     * map. Edits made through it change what equals compares.
     */
    private final Map<String, Object> data = new HashMap<>();

    /**
     * Only the raw value is set here; every other string stays null and format stays 0 until a
     * setter runs.
     */
    public Document(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * order and rawValue stay null and format stays 0 after this constructor.
     */
    public Document(String number, String names, String lastNames, String gender, String birthdate, String type) {
        this.number = number;
        this.names = names;
        this.lastNames = lastNames;
        this.gender = gender;
        this.birthdate = birthdate;
        this.type = type;
    }

    public Document() { }

    /**
     * Two nulls count as equal and one null as unequal. Objects of different runtime classes are
     * unequal even when their equals would agree, such as a HashMap and a TreeMap with the same
     * entries.
     */
    private boolean areNullOrEqual(Object o1, Object o2) {
        if(o1 == null && o2 == null) {
            return true;
        } else if(o1 == null || o2 == null) {
            return false;
        }

        if(o1.getClass() != o2.getClass()) {
            return false;
        }

        return o1.equals(o2);
    }

    /**
     * A repeated key replaces the earlier value, as with any HashMap put.
     */
    public void addData(String key, Object value) {
        this.data.put(key, value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        final Document other = (Document) obj;

        // format is an int, so both sides box to Integer and the class check passes; for example,
        // 3 and 3 compare equal.
        return areNullOrEqual(other.getRawValue(), this.getRawValue()) &&
                areNullOrEqual(other.getNumber(), this.getNumber()) &&
                areNullOrEqual(other.getNames(), this.getNames()) &&
                areNullOrEqual(other.getLastNames(), this.getLastNames()) &&
                areNullOrEqual(other.getGender(), this.getGender()) &&
                areNullOrEqual(other.getBirthdate(), this.getBirthdate()) &&
                areNullOrEqual(other.getType(), this.getType()) &&
                areNullOrEqual(other.getOrder(), this.getOrder()) &&
                areNullOrEqual(other.getFormat(), this.getFormat()) &&
                areNullOrEqual(other.getData(), this.getData());
    }

    public String getBirthdate() {
        return birthdate;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public int getFormat() {
        return format;
    }

    public String getGender() {
        return gender;
    }

    public String getLastNames() {
        return lastNames;
    }

    public String getNames() {
        return names;
    }

    public String getNumber() {
        return number;
    }

    public String getOrder() {
        return order;
    }

    public String getRawValue() {
        return rawValue;
    }

    public String getType() {
        return type;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLastNames(String lastNames) {
        this.lastNames = lastNames;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setRawValue(String rawValue) {
        this.rawValue = rawValue;
    }

    public void setType(String type) {
        this.type = type;
    }
}
