package viewmodel

import app.viewmodel.AnalyticsTracker
import repository.UnifiedAdviceRepository

/** Tracks the advice on unified WiFi networks. */
class UnifiedAdviceViewModel(repository: UnifiedAdviceRepository) : AnalyticsTracker(repository)
