package screens

/**
 * The screens the older dashboards report by name.
 */
enum class Screen(val screenName: String) {
    SESSION_EXPIRED("sesion expirada"),
    DASHBOARD_ERROR("dashboard error"),
}
