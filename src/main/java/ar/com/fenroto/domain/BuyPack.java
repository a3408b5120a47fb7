/*
 * A pack that can be bought for a line, stored as a local ORMLite row and read from JSON with
 * Jackson. It links to its PackSubCategory by foreign key, and it implements Serializable so
 * instances can be passed in Android bundles or intents.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unknown JSON keys are skipped instead of making Jackson fail, so extra fields in a response do
 * not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BuyPack implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Generated by ORMLite on insert; unlike Account's id it has no JsonIgnore, so Jackson reads
     * and writes it like any other property.
     */
    @DatabaseField(generatedId = true)
    private int id; // Usado en DB local

    @DatabaseField
    private String number; // msisdn
    @DatabaseField
    private String code; // codigo de pase a comprar
    @DatabaseField
    private String name; // descripcion del pase
    @DatabaseField
    private String price; // precio
    @DatabaseField
    private String duration; // duracion
    @DatabaseField
    private String units; // consumo incluido
    @DatabaseField
    private String cpBenefit;
    /**
     * Bound to the JSON key SMSActivation; without the annotation Jackson would expect
     * smsActivation, following the getter name.
     */
    @DatabaseField
    @JsonProperty("SMSActivation")
    private String smsActivation;
    @DatabaseField
    private String description; // Descripcion del pase

    /**
     * Only the sub-category's id goes into this row. The sub-category must therefore be created
     * first so it has a real id, and a BuyPack read back holds a PackSubCategory with just that id
     * filled in until it is refreshed.
     */
    @DatabaseField(foreign = true)
    private PackSubCategory packSubCategory;

    public BuyPack() {
    }

    public String getCode() {
        return code;
    }

    public String getCpBenefit() {
        return cpBenefit;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public PackSubCategory getPackSubCategory() {
        return packSubCategory;
    }

    public String getPrice() {
        return price;
    }

    public String getSmsActivation() {
        return smsActivation;
    }

    public String getUnits() {
        return units;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCpBenefit(String cpBenefit) {
        this.cpBenefit = cpBenefit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPackSubCategory(PackSubCategory packSubCategory) {
        this.packSubCategory = packSubCategory;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSmsActivation(String smsActivation) {
        this.smsActivation = smsActivation;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    /**
     * Leaves id at 0 so ORMLite generates it when the pack is created in its table.
     */
    public BuyPack(String number, String code, String name, String price, String duration, String units,
            String cpBenefit, String smsActivation, String description, PackSubCategory packSubCategory) {
        super();
        this.number = number;
        this.code = code;
        this.name = name;
        this.price = price;
        this.duration = duration;
        this.units = units;
        this.cpBenefit = cpBenefit;
        this.smsActivation = smsActivation;
        this.description = description;
        this.packSubCategory = packSubCategory;
    }

}
