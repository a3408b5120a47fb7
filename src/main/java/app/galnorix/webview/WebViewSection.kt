/*
 * Named sections of the website. Each path is relative and has no leading slash, because
 * WebViewUrls inserts the slash between host and path.
 */
package app.galnorix.webview

enum class WebViewSection(val path: String) {
    BILLING_FAQ("preguntas-frecuentes/facturacion"),
    USED_BENEFITS("beneficios/beneficios-utilizados/resumen-mensual"),
    ROAMING("roaming-internacional"),
    SERVICE_SUPPORT("soporte-tecnico"),
    CONTINUITY("soporte-tecnico/continuidad"),
    SAVED_CARDS_FAQ("preguntas-frecuentes/tarjetas-guardadas"),
    WIFI_PASS_FAQS("preguntas-frecuentes/wifi-pass-section"),
    ORDER_TRACKING_VIEW("seguimiento-pedidos"),
    ROAMING_FAQ("preguntas-frecuentes/roaming-section"),
    MY_WIFI_EXTENDERS("mi-wifi/extensores"),
    CONSUMPTION("mis-consumos"),
    MY_ACCOUNT_CATIT("mi-cuenta/cambio-titularidad"),
}
