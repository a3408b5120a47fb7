/*
 * Shows the list of idle lines from an OTP lines response. The list and a market string arrive as
 * intent extras, written by createIntent under the same keys that onCreate reads. Both values go
 * to a lazily created view model. The titles, the description and the list adapter are then built
 * from the view model's idleLines(), and the screen view is tracked. The view model is built with
 * an AnalyticsLogger named after this screen.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import adapters.IdleLinesAdapter
import analytics.AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.OtpLinesResponse
import ar.com.zalvafen.galnorix.databinding.ActivityAlsalorOtpIdleLinesBinding
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import stringext.toStyledText
import viewmodel.UpsellingOtpIdleLinesViewModel

class AlsalorOTPIdleLinesActivity : WhiteBaseActivity() {

    //region ViewModel
    private val viewModel by lazy { createViewModel(this) }
    //endregion

    //region Properties
    private lateinit var binding: ActivityAlsalorOtpIdleLinesBinding
    //endregion

    //region onCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true attaches the inflated layout to the base activity's content container.
        binding = ActivityAlsalorOtpIdleLinesBinding.inflate(
            layoutInflater,
            baseBinding.contentContainer,
            true
        )

        // Depending on the platform version, the extra is read either with the typed overload or
        // with the untyped one plus a safe cast. A value of any other type becomes null.
        val idleLines: OtpLinesResponse? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorOTPIdleLinesActivity.idleLines", OtpLinesResponse::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(
                "ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorOTPIdleLinesActivity.idleLines") as? OtpLinesResponse
        }

        // Both extras are required; if either is missing, finishWithError is called.
        if (idleLines != null) {
            val market = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorOTPIdleLinesActivity.market")
            if (market != null) {
                viewModel.setData(idleLines, market)
            } else {
                finishWithError()
            }
        } else {
            finishWithError()
        }

        setupView()

        viewModel.onScreenReady()

        viewModel.trackScreenView()
    }
    //endregion

    //region Nested Classes

    companion object {
        /**
         * The keys written here must match those read in onCreate. A null idleLines makes the
         * activity finish with an error.
         */
        fun createIntent(context: Context?, idleLines: OtpLinesResponse?, market: String) : Intent {
            val intent = Intent(context, AlsalorOTPIdleLinesActivity::class.java)
            intent.putExtra(
                "ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorOTPIdleLinesActivity.idleLines",
                idleLines
            )
            intent.putExtra(
                "ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorOTPIdleLinesActivity.market",
                market
            )
            return intent
        }
    }


    //endregion

    //region Setup View

    private fun setupView(){
        with(binding){

            //Set plurals labels
            titleText.text = resources.getQuantityString(
                R.plurals.alsalor_otp_idle_lines_title,
                viewModel.idleLines().lines.size,
                viewModel.idleLines().lines.size
            ).toStyledText()

            descriptionText.text = resources.getQuantityString(
                R.plurals.alsalor_otp_idle_lines_description,
                viewModel.idleLines().lines.size,
                viewModel.idleLines().lines.size
            ).toStyledText()

            //recyclerView
            linesRecyclerView.layoutManager = LinearLayoutManager(baseContext)

            // The adapter receives the whole response object, not only its list of lines.
            linesRecyclerView.adapter = IdleLinesAdapter(baseContext, viewModel.idleLines())

            // The description is read back from the view as plain text after styling, so the view
            // model gets the text that is displayed.
            viewModel.setDescription(
                descriptionText.text.toString()
            )

            //Set primary button actions
            primaryButton.setOnClickListener {
                viewModel.trackPrimaryButtonClick()
                // The click is tracked before navigating home.
                this@AlsalorOTPIdleLinesActivity.navigateToHome()
            }
        }
    }


    //endregion

    //region ViewModel Factory

    private fun createViewModel(activity: AlsalorOTPIdleLinesActivity): UpsellingOtpIdleLinesViewModel {
        // ViewModelProvider reuses an existing instance for this activity, so the factory lambda
        // runs only when no instance exists yet.
        return ViewModelProvider (
            activity,
            ViewModelFactory { createViewModelInstance(activity) }
        ).get(
            UpsellingOtpIdleLinesViewModel::class.java
        )
    }

    private fun createViewModelInstance(
        activity: AlsalorOTPIdleLinesActivity
    ): UpsellingOtpIdleLinesViewModel {


        // The localized screen name becomes the analytics logger's screen name.
        val screenViewName = activity.getString(
            R.string.alsalor_otp_idle_lines_screen_name
        )

        val logger = AnalyticsLogger(screenViewName)

        return UpsellingOtpIdleLinesViewModel(logger)
    }

    //endregion
}
