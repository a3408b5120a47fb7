package preferences

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Keeps whether the customer has finished the daily internet onboarding. */
suspend fun setDailyInternetOnboardingSeen(context: Context, seen: Boolean) = withContext(Dispatchers.IO) {
    PersonalPreferences(context, "daily_internet").putBoolean("onboarding_seen", seen)
}
