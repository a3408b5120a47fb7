/*
 * Text fields read for a person: number, gender, names, last names and birth date. An Extra holds
 * additional and MRZ text alongside them. The single constructor takes all six values, and setters
 * can change each afterward. The birth date is kept as a plain string with no format checked here.
 * OperationEndResponse carries one of these as its ocr field.
 */
package com.drareza.vuonboardingsdk.service.api.models.onboarding;

public class Ocr {

    private String birthdate;
    private Extra extra;
    private String gender;
    private String lastNames;
    private String names;
    private String number;


    /**
     * Argument order is number, gender, names, lastNames, birthdate, extra, which differs from the
     * field order. Swapping two of the five String arguments still compiles, so callers must match
     * positions exactly.
     */
    public Ocr(String number, String gender, String names, String lastNames, String birthdate, Extra extra) {
        this.number = number;
        this.gender = gender;
        this.names = names;
        this.lastNames = lastNames;
        this.birthdate = birthdate;
        this.extra = extra;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public Extra getExtra() {
        return extra;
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

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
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
}
