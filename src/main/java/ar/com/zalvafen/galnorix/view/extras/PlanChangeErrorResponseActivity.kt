/*
 * Shows the failure result of a plan-change request. onCreate inflates the layout and then calls
 * showErrorDetails. That method reads the error code and message from the launching intent and
 * reports a navigation event and an overlay event. It then wires the confirm button, which logs a
 * click and opens the main activity.
 */
package ar.com.zalvafen.galnorix.view.extras

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity

import app.core.base.common.databinding.ActivityPlanChangeErrorResponseBinding

class PlanChangeErrorResponseActivity : DarkBaseActivity() {

    private lateinit var binding : ActivityPlanChangeErrorResponseBinding

    companion object PlanChangeErrorResponseLauncher {
        fun createIntent(context: Context, errorCode: Int, errorMessage: String?): Intent {
            val intent = Intent(context, PlanChangeErrorResponseActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.extras.PlanChangeErrorResponseActivity.errorCode", errorCode)
            intent.putExtra("ar.com.zalvafen.galnorix.view.extras.PlanChangeErrorResponseActivity.errorMessage", errorMessage)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlanChangeErrorResponseBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        showErrorDetails()
    }


    private fun showErrorDetails(){

        // A missing message becomes a fixed placeholder. The code is tried as a String extra first
        // and then as an Int defaulting to 999. For example, createIntent(ctx, 404, null) leaves
        // no String under the key, so the code becomes "404" and the message becomes the
        // placeholder.
        val errorMessage = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.PlanChangeErrorResponseActivity.errorMessage")?:"mensaje no disponible"
        // createIntent stores the code as an Int extra
        val errorCode = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.PlanChangeErrorResponseActivity.errorCode")
            ?: intent.getIntExtra("ar.com.zalvafen.galnorix.view.extras.PlanChangeErrorResponseActivity.errorCode", 999).toString()

        getAnalytics().getTracker().trackNavigationState(
            getString(R.string.alsalor_request_change_result_error_title),
            "overlay",
            "cambio de plan"
        )

        // The same code goes out twice, as text under code and converted back to a number under
        // line, while the message is sent in the service field.
        getAnalytics().getTracker().trackOverlayShown(
            code = errorCode,
            description = getString(R.string.alsalor_request_change_result_error_description_one),
            modal = "cambio de plan",
            tab = getString(R.string.alsalor_request_change_result_error_title),
            line = errorCode.toInt(),
            service = errorMessage,
            pathNext = "overlay"
        )

        // Only the click listener is attached here; no analytics event is sent until the user
        // presses the button.
        binding.planChangeErrorConfirmButton.setOnClickListener {
            confirmAndReturnToDashboard()
        }
    }

    private fun confirmAndReturnToDashboard() {
        // The label sent is whatever text the button shows at click time.
        getAnalytics().getTracker().trackClickEvent(
            getString(R.string.alsalor_request_change_result_error_title),
            "overlay",
            binding.planChangeErrorConfirmButton.text.toString(),
            "click",
            "cambio de plan"
        )
        // This activity is not finished here, so it stays on the back stack unless the intent's
        // flags clear it.
        startActivity(MainActivity.buildIntent(this))
    }

}
