package analytics

/** Logs a screen's views and clicks to Firebase analytics; ConfirmViewModelInitializer gives a new one to each catit confirmation view model. */
class FirebaseWebScreenLogger : AnalyticsTracker(screenName = "confirmar cambio de titularidad", flow = "catit")
