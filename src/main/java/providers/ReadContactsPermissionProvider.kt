package providers

import analytics2.AnalyticsTracker

/** Tracking of the screen shown when reading the contacts was refused, in the data-sharing flow. */
class ReadContactsPermissionProvider : AnalyticsTracker(screenName = "permiso de contactos denegado", flow = "compartir datos")
