package ar.com.zalvafen.galnorix.api.model

/**
 * Tipo de beneficio.
 */
enum class BenefitType {
    /**
     * Enum constant order matters if ordinals are ever stored or compared.
     */
    PRESENTIAL,

    ONLINE,

    UNKNOWN,
}
