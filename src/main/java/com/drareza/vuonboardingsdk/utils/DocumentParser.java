/*
 * Turns the raw text read from an identity document into fields on a Document by picking a
 * country-specific parser. analyzeCountry tries a table of patterns against the raw value and
 * passes the first match to parseDocument. parseDocument switches on the country to one private
 * parser, or falls back to parseGeneric. Each parser writes into the Document it was given and
 * returns that same instance, or returns null when reading the raw value throws. No state is kept
 * between calls.
 */
package com.drareza.vuonboardingsdk.utils;

import android.content.Context;

import com.drareza.vuonboardingsdk.R;
import com.drareza.vuonboardingsdk.document.model.Document;
import com.drareza.vuonboardingsdk.document.utils.Constants;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DocumentParser {

    /**
     * Tries each table row in order and stops at the first row whose pattern finds a match
     * anywhere in the raw value. If no row matches, the whole raw value becomes the document
     * number through parseGeneric.
     */
    public static Document analyzeCountry(Document document, Context context) {
        // Each row holds a country name and a regex. The one non-empty pattern looks for a RUN
        // query parameter made of digits and hyphens. No row names DESCONOCIDO, so dispatching
        // from here cannot loop back into analyzeCountry.
        String[][] matrizDocumentos = new String[][]{
                {Constants.Countries.ARGENTINA.toString(),""},
                {Constants.Countries.ARGENTINA_ANTIGUO.toString(),""},
                {Constants.Countries.CHILE.toString(),"^https:\\/\\/portal\\.sidiv\\.registrocivil\\.cl\\/docstatus\\?RUN=([\\d-]+)"},
                {Constants.Countries.CHILE.toString(),""},
                {Constants.Countries.COLOMBIA.toString(),""},
                {Constants.Countries.COLOMBIA.toString(),""},
                {Constants.Countries.ECUADOR.toString(),""},
                {Constants.Countries.EL_SALVADOR.toString(),""},
                {Constants.Countries.PERU.toString(),""}
        };
        for(String[] regex:matrizDocumentos){
            String pais = regex[0];
            Pattern pattern = Pattern.compile(regex[1]);
            Matcher matcher = pattern.matcher(document.getRawValue());
            if(matcher.find()){
                // Countries.valueOf accepts only an exact constant name, so column 0 must hold
                // what toString returns for a constant that also appears under that name.
                return parseDocument(document, Constants.Countries.valueOf(pais), context);
            }
        }
        return parseGeneric(document);
    }

    // Reads a fixed-width field, ignoring trailing and embedded NUL characters.
    private  static String getStringBinData(int posInicial, int tam, String rawValue) {
        StringBuilder sb = new StringBuilder();
        // The window covers indexes posInicial to posInicial+tam-1. For example, (2, 8) reads
        // indexes 2 to 9. A raw value shorter than the window throws
        // StringIndexOutOfBoundsException, which the calling parsers turn into null.
        int f = posInicial + tam - 1, i = posInicial;
        char c;
        // Moves f back past trailing NUL characters. If the whole window is NUL, f ends below
        // posInicial and the result is empty.
        for (; (f >= posInicial) && (rawValue.charAt(f) == ((char) 0x000)); f--) ;
        for (; i <= f; i++) {
            c = rawValue.charAt(i);
            if ((int) c != (char) 0x000) {
                sb.append(rawValue.charAt(i));
            }
        }
        return sb.toString();
    }
    private static Document parseArgentina(Document document) {
        try {
            // The '@' is quoted so it is matched literally. String.split drops trailing empty
            // fields, so a blank last field lowers the count tested below.
            String[] data = document.getRawValue().split(Pattern.quote("@"));
            document.addData("nacionality","ARGENTINA");
            // The field count selects the layout: 8 or 9 fields is the newer format and 15 or 17
            // is the older one. Any other count returns the document with only the nationality
            // set.
            if(data.length == 8 || data.length == 9){
                document.setType("Nuevo");
                document.setLastNames(data[1]);
                document.setNames(data[2]);
                document.setGender(data[3]);
                document.setNumber(data[4]);
                document.setBirthdate(data[6]);
                document.addData("issueDate",data[7]);
                document.addData("tramite",data[0]);
                document.setOrder(data[0]);
            }else if(data.length == 17 || data.length == 15){
                document.setType("Antiguo");
                document.setLastNames(data[4]);
                document.setNames(data[5]);
                document.setGender(data[8]);
                document.setNumber(data[1].trim());
                document.setBirthdate(data[7]);
                document.addData("issueDate",data[9]);
                document.addData("expiryDate",data[12]);
                document.addData("tramite",data[10]);
                document.setOrder(data[10]);
            }
            return document;
        } catch (Exception ex) {
            return null;
        }
    }

    private static Document parseChile(Document document) {
        try {
            String rawValue = document.getRawValue();
            // A RUN= found at index 0 fails this test, and the raw value is then handled by the
            // space branch.
            if (rawValue.indexOf("RUN=") > 0) {
                int ini = rawValue.indexOf("RUN=") + "RUN=".length();
                // With no '&' after the RUN value, fin is -1 and substring throws, so the method
                // returns null. For example, "...RUN=12345678-9&x=1" yields "12345678-9".
                int fin = rawValue.indexOf("&", ini);
                document.setNumber(rawValue.substring(ini,fin));
            } else if (rawValue.indexOf(" ") > 0) {
                document.setNumber(rawValue.substring(0, rawValue.indexOf(" ")));
            } else {
                return null;
            }
            return document;
        } catch (Exception ignored) {
            return null;
        }
    }
    private static Document parseColombia(Document document) {
        try {
            // Round-tripping through ISO-8859-1 replaces any character outside that charset with
            // '?'.
            byte[] bytes = document.getRawValue().getBytes(StandardCharsets.ISO_8859_1);
            String result = new String(bytes, StandardCharsets.ISO_8859_1);

            if(result.contains("")){
                result = result.substring(0, result.indexOf("")+3);
            }else if(result.contains("")){
                result = result.substring(0, result.indexOf("")+3);
            }else if(result.contains("")){
                result = result.substring(0, result.indexOf("")+2);
            }else if(result.contains("")){
                result = result.substring(0, result.indexOf("")+2);
            }else if(result.contains("")){
                result = result.substring(0, result.indexOf("")+2);
            }else if(result.contains("")){
                result = result.substring(0,result.indexOf("")+2);
            }else if(result.contains("")) {
                result = result.substring(0, result.indexOf("")+2);
            }else{
                result = result.substring(0, result.indexOf("")+2);
            }
            Pattern pattern = Pattern.compile("");
            Matcher matcher = pattern.matcher(result);
            if(matcher.find()){
                // Group 2 is the number, groups 3 and 4 are the last names, and groups 5 and 6 are
                // the names, where group 6 may be absent and is then replaced by an empty string.
                document.setNumber(matcher.group(2));
                document.setLastNames(String.format("",matcher.group(3).trim(),matcher.group(4).trim()).trim());
                document.setNames(String.format("",matcher.group(5),(matcher.group(6)==null)?"":matcher.group(6)).trim());
                // The date groups are passed in reverse order (10, 9, 8).
                document.setBirthdate(String.format("",matcher.group(10),matcher.group(9),matcher.group(8)));
                document.setGender(matcher.group(7));
                document.addData("bloodType",matcher.group(11));
            }else{
                return null;
            }
            return document;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Every branch returns the parser's result, so a null return means the chosen parser hit an
     * exception or, for Chile and Colombia, did not recognise the format. Countries without their
     * own case, such as ECUADOR, fall to parseGeneric.
     */
    public static Document parseDocument(Document document, Constants.Countries country_type, Context activity){
        switch (country_type) {
            case PERU:
                return parsePeru(document);
            case PANAMA:
                return parsePanama(document, activity);
            case ARGENTINA:
            case ARGENTINA_ANTIGUO:
                return parseArgentina(document);
            case COLOMBIA:
                return parseColombia(document);
            case CHILE:
                return parseChile(document);
            case EL_SALVADOR:
                return parseElSalvador(document);
            // An unknown country is sent back through the pattern table to detect it from the raw
            // value.
            case DESCONOCIDO:
                return analyzeCountry(document, activity);
            case REPUBLICA_DOMINICANA:
                return parseRepublicaDominicana(document);
            default:
                return parseGeneric(document);
        }
    }

    private static Document parseGeneric(Document document) {
        try {
            // Only a null raw value or a failing setter could reach the catch.
            document.setNumber(document.getRawValue());
            return document;
        } catch (Exception e) {
            return null;
        }
    }

    private static Document parsePeru(Document document) {
        try {
            String rawValue = document.getRawValue();
            // The fields use fixed offsets: number at 2 to 9, paternal surname at 10 to 49,
            // maternal surname at 50 to 89, and names at 90 to 124.
            document.setNumber(getStringBinData(2, 8, rawValue));
            String appPaterno = getStringBinData(10, 40, rawValue).trim();
            String appMaterno = getStringBinData(50, 40, rawValue).trim();
            document.setNames(getStringBinData(90, 35, rawValue).trim());
            document.setLastNames(String.format("",appPaterno,appMaterno));
            // The expiry date is taken from the start of the last 24 characters, read as yyyyMMdd
            // and rewritten as dd/MM/yyyy. For example, "20301231…" becomes "31/12/2030".
            String fechacaducidad = rawValue.substring(rawValue.length() - 24);
            document.addData("expiryDate",fechacaducidad.substring(6, 8) + "/" + fechacaducidad.substring(4, 6) + "/" + fechacaducidad.substring(0, 4));
            return document;
        } catch (Exception ex) {
            return null;
        }
    }

    private static Document parsePanama(Document document, Context context) {
        try {
            // Fields are split on a literal '|'. Field 0 is the number, 1 the names, 2 the last
            // names and 6 the birthdate.
            String[] formatearDatos = document.getRawValue().split(Pattern.quote("|"));
            document.setLastNames(formatearDatos[2]);
            document.setNames(formatearDatos[1]);
            document.setGender(context.getString(R.string.male));
            document.setNumber(formatearDatos[0].trim());
            // Fewer than 7 fields throws here and returns null, although the setters above have
            // already changed the document.
            document.setBirthdate(formatearDatos[6]);
            return document;
        } catch (Exception ex) {
            return null;
        }
    }


    private static Document parseElSalvador(Document document) {
        try {
            String[] formatearDatos = document.getRawValue().split("");
            // With fewer than 10 fields the document is returned unchanged.
            if (formatearDatos.length >= 10) {
                document.setNumber(formatearDatos[0]);
                document.setLastNames(formatearDatos[1]);
                document.setNames(formatearDatos[2]);
                document.setGender(formatearDatos[8]);
                document.setBirthdate(formatearDatos[9]);
            }
            return document;
        } catch (Exception ex) {
            return null;
        }
    }

    private static Document parseRepublicaDominicana(Document document) {
        try {
            // Drops the first and last characters, so "X12345Y" gives "12345". A raw value shorter
            // than 2 characters throws and returns null.
            document.setNumber(document.getRawValue().substring(1, document.getRawValue().length() - 1));
            return document;
        } catch (Exception ex) {
            return null;
        }
    }
}
