/*
 * Shows the Play in-app review flow for an activity and reports back through an optional
 * onFinished callback. It first checks Google Play services. It then asks ReviewManager for a
 * ReviewInfo and, only if that task succeeds, launches the review flow with it. Both failure paths
 * call onFinished, so callers can move on without a review result.
 */
package app.inappupdate

import android.app.Activity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.gms.common.GoogleApiAvailability

object InAppReviewHelper {
    fun requestReview(
        contextActivity: Activity,
        onFinished: (() -> Unit)? = null
    ) {
        val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(contextActivity)
        // Without Play services no ReviewManager is created and the callback runs at once.
        if (availability != ConnectionResult.SUCCESS) {
            onFinished?.invoke()
            return
        }

        val reviewManager: ReviewManager = ReviewManagerFactory.create(contextActivity)

        val request: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result

                val flow = reviewManager.launchReviewFlow(contextActivity, reviewInfo)
                // These listeners call onFinished when the launched flow completes or is canceled.
                // The review outcome itself is never passed to the caller.
                flow.addOnCompleteListener {
                    onFinished?.invoke()
                }
                flow.addOnCanceledListener {
                    onFinished?.invoke()
                }

            } else {
                onFinished?.invoke()
            }
        }
    }
}
