/*
 * Lists the benefit flow variants, and the declaration order sets each constant's ordinal.
 */
package ar.com.zalvafen.galnorix.view.model

enum class FlowBenefitType {
    CONVERGENT_PRE,
    CONVERGENT_FLOW,
    FLOW,
    WORLD_CUP,
}
