package utils

import android.content.Context

/** How many times the dashboard's onboarding voice was taken up, kept on the phone. */
class OnboardingPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("dashboard_onboarding", Context.MODE_PRIVATE)

    fun onboardingCount(): Int = prefs.getInt(KEY_COUNT, 0)

    fun displayCount(): Int = onboardingCount()

    fun setOnboardingCount(count: Int) {
        prefs.edit().putInt(KEY_COUNT, count).apply()
    }

    private companion object {
        const val KEY_COUNT = "onboarding_count"
    }
}
