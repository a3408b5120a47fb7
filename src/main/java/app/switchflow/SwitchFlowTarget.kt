package app.switchflow

/**
 * Maps switch flow enum with kotlin class
 */
enum class SwitchFlowTarget {
    SWITCH;

    /**
     * Identity function that returns its argument unchanged whatever the constant.
     */
    fun <T> getFlowForEnum(flow: T): T {
        return flow
    }
}
