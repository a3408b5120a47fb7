package ar.com.zalvafen.galnorix.api.model

/// <summary>
/// Servicios soportados para un Numero
/// </summary>
enum class ServiceType(
    val jsonProperty: String
) {
    MOBILE("mobile"),
    HOME("home"),
    COPPER("home-landline"),
    /**
     * An empty JSON property for UNKNOWN means it cannot match any non-empty value.
     */
    UNKNOWN("")
}
