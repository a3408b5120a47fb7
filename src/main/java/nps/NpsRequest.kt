package nps

/** The survey a success screen asks for: the line's DNIS, its SIM and the survey's trigger. */
data class NpsRequest(val dnis: String?, val iccid: String?, val triggerStatus: String)
