/*
 * Maps each supported country or document variant to a fixed integer code, stored in value and
 * read back through getValue; the codes run consecutively from 0 (DESCONOCIDO) to 14.
 */
package com.drareza.vuonboardingsdk.document.utils;

public class Constants {
    public enum Countries {
        DESCONOCIDO(0),
        ARGENTINA(1),
        CHILE(2),
        COLOMBIA(3),
        BRASIL(4),
        PERU(5),
        ECUADOR(6),
        URUGUAY(7),
        PASAPORTE_ESPANOL(8),
        REAL_MADRID(9),
        PANAMA(10),
        REPUBLICA_DOMINICANA(11),
        EL_SALVADOR(12),
        PERU_NUEVO(13),
        ARGENTINA_ANTIGUO(14);

        int value;

        Countries(int i) {
            this.value = i;
        }

        public int getValue() {
            return value;
        }
    }
}
