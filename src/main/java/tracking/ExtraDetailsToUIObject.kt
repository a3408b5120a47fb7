package tracking

import analytics2.AnalyticsTracker

/**
 * The tracking of an RTD offer's purchase: its screen, its dialog and the bought pack.
 */
class ExtraDetailsToUIObject : AnalyticsTracker("compra de pack rtd", flow = "compra de pack")
