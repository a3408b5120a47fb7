package app.switchflow

/**
 * Maps switch flow enum with kotlin class
 */
enum class FlowTarget {
    MY_SIM,
    SWITCH;

    /**
     * Identity function; it returns the passed class unchanged, and the enum constant does not
     * affect the result.
     */
    fun <T> getFlowForEnum(flow: T): T {
        return flow
    }
}
