// Stand-in for the Firebase console's Remote Config values (not served by the registry): what the operator's console
// holds for this app, handed out by fetch and activate. Keys that switch a job's screens on; one a line, by job.
package com.google.firebase.remoteconfig

internal object Console {
    /** The backend stand-in, where the console's URLs point. */
    private val backend = System.getProperty("galnorix.backend", "http://127.0.0.1/")

    val values: Map<String, String> = mapOf(
        // plan upgrade: plans that ask for it are confirmed with an SMS code
        "OTP_ENABLED" to "true",
        // notification center: the header bell
        "NOTIFICATION_CENTER_ENABLED" to "true",
        // account: Seguridad's "Token" (the token app's approvals)
        "MANAGEMENT_APPROVALS_ENABLED" to "true",
        // recharge: "Otros medios" and Mercado Pago's checkout on the backend stand-in; an abono line may recharge by card
        "CONFIG_RECHARGE_TO_OTHERS_URL" to backend + "recargas/otros-medios?:param1",
        "CONFIG_MERCADOPAGO_URL" to backend + "mercadopago/checkout?pref_id=",
        "FIXED_PRICE_HAS_CREDIT_CARD_RECHARGE_FLOW_ENABLED" to "true",
        // bill payment: Mercado Pago among the ways to pay a bill
        "BILL_PAYMENT_MP_ENABLED" to "true",
        // bill payment: the wallet among them, its checkout on the backend stand-in
        "PAYMENT_PPAY_ENABLED" to "true",
        // bill payment: a bill paid in full by card goes through the currency selector, in pesos or in dollars
        "PAYMENTS_WITH_DOLLAR_ENABLED" to "true",
        // packs: the passes' help pages on the backend stand-in
        "CONFIG_WIFI_PASS_HELP_URL" to backend + "ayuda/packs/wifi",
        "VIDEO_PASS_HELP_URL" to backend + "ayuda/packs/video",
        "NIGHT_PACKS_HELP_URL" to backend + "ayuda/packs/noche",
        // the "Más" sheet: the operator's pages on the backend stand-in; "Guía de uso" opens the app's own onboarding
        "CONFIG_HELP_URL" to backend + "web/centro-de-ayuda",
        "CONFIG_CONTACT_URL" to backend + "web/canales-de-contacto",
        "WIFI_ZONE_URL" to backend + "web/wifi-zone",
        "CONFIG_FLOW_URL" to backend + "web/flow",
        "CONFIG_PERSONAL_PAY_URL" to backend + "web/personal-pay",
        "CONFIG_STORE_URL" to backend + "web/tienda",
        "CONFIG_SMARTHOME_URL" to backend + "web/smarthome",
        "/onboarding" to "galnorix://app/onboarding",
        "CONFIG_URL_CHAT_ENTRY_POINT" to backend + "web/chat",
        // account: the pages of "Mi cuenta", Seguridad's "Permisos" and the dashboard's Personal Pay banner
        "CONFIG_CANCEL_SERVICE_URL" to backend + "web/baja",
        "CONFIG_CANCEL_SERVICE_INFO_URL" to backend + "web/baja-instalacion-pendiente",
        "CONFIG_PERMISSION_TO_ENTITIES_URL" to backend + "web/permisos",
        "CONFIG_MOVING_URL" to backend + "web/mudanza",
        "CONFIG_SUBSCRIPTION_URL" to backend + "web/personal-pay-descuento",
    )
}
