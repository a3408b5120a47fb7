package navigation

/** Where home opens after a WiFi flow: with the unified configuration or not, and from a business click. */
data class HomeDestination(val currentWifiConfig: Boolean, val isBusinessClick: Boolean)
