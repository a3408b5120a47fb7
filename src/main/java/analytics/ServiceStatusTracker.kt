/*
 * Reports service-status clicks under the "servicios hogar" component.
 */
package analytics

class ServiceStatusTracker(
    screenName: String
) : GenericTracker(screenName){
    /**
     * Sets section and flow on the tracker before delegating, and both keep those values
     * afterwards.
     */
    fun trackServiceStatusClick(element: String) {
        section="content"
        flow = "estado de servicio"
        trackUIInteractionComponent(element,"servicios hogar")
    }

}
