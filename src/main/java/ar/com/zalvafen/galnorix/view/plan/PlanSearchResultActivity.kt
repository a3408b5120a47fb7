/*
 * Shows the result of a plan search for one country: once a session arrives, it reads the country,
 * a taxes flag and one of two parcelable result payloads from the launching intent, then fills a
 * shared header and shows either the LDI layout or the roaming layout. Nothing is rendered unless
 * the session's service is a LineService. The binding is lateinit and is set in onCreate, so
 * rendering relies on onSessionChanged arriving after onCreate. The companion keys are the
 * contract with whatever starts this screen, and each lifecycle override reports to Callback
 * before delegating to super.
 */
package ar.com.zalvafen.galnorix.view.plan

import android.os.Bundle
import android.widget.Toast
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.RegionLDIDetail
import ar.com.zalvafen.galnorix.api.model.RegionRoamingDetail
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import lib.app.base.common.databinding.ActivityPlanSearchResultBinding
import extensions.gone
import extensions.invisible
import extensions.visible
import app.core.common.base.model.line.LineService
import com.dynatrace.android.callback.Callback
import session.SessionInfo

class PlanSearchResultActivity : DarkBaseActivity() {
    /**
     * Inflated in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPlanSearchResultBinding

    /**
     * Set from the intent only when its extra is present; per session change at most one of this
     * and roamingResult is assigned, because the checks are if/else.
     */
    private var ldiResult: RegionLDIDetail? = null
    private var roamingResult: RegionRoamingDetail? = null

    /**
     * Keeps its empty default when the intent carries no country, so the header title is then
     * blank.
     */
    private var countryName: String = ""

    private var clientName: String = ""

    /**
     * Stays false unless the intent carries the flag; it only decides whether renderLdiResults
     * shows the disclaimer.
     */
    private var ldiTaxesIncluded: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        Callback.onCreate(this)
        super.onCreate(savedInstanceState)
        // attachToRoot is true, so the inflated views go straight into the base layout's
        // container.
        this.binding = ActivityPlanSearchResultBinding.inflate(
            layoutInflater,
            this.baseBinding.container,
            true
        )
    }

    /**
     * If serviceInfo is not a LineService, the whole intent block is skipped and the screen stays
     * empty, with no toast.
     */
    override fun onSessionChanged(currentSession: SessionInfo) {
        // Rebuilt on every session change as name, a space, then surname, e.g. name "A" and
        // surname "B" give "A B".
        this.clientName = "${currentSession.customer.name} ${currentSession.customer.surname}"
        (currentSession.serviceInfo as? LineService)?.let { selectedMobileService ->
            this.intent.run {
                // When the extra is absent, the previous countryName is kept; a null string value
                // also skips the assignment.
                takeIf { it.hasExtra(BUNDLE_COUNTRY) }
                    ?.getStringExtra(BUNDLE_COUNTRY)
                    ?.let { selectedCountry ->
                        this@PlanSearchResultActivity.countryName = selectedCountry
                    }

                // The hasExtra guard matters because getBooleanExtra alone would return false for
                // a missing key and overwrite an earlier value.
                takeIf { it.hasExtra(BUNDLE_LDI_TAXES_INCLUDED) }
                    ?.getBooleanExtra(BUNDLE_LDI_TAXES_INCLUDED, false)
                    ?.let { toggleSelected ->
                        this@PlanSearchResultActivity.ldiTaxesIncluded = toggleSelected
                    }
            }

            // LDI is checked first, so if both result extras are present only the LDI results are
            // shown.
            this.intent.run {
                if (hasExtra(BUNDLE_LDI_RESULTS)) {
                    this@PlanSearchResultActivity.ldiResult =
                        getParcelableExtra<RegionLDIDetail>(BUNDLE_LDI_RESULTS)
                    this@PlanSearchResultActivity.renderLdiResults(selectedMobileService)
                } else if (hasExtra(BUNDLE_ROAMING_RESULTS)) {
                    this@PlanSearchResultActivity.roamingResult =
                        getParcelableExtra<RegionRoamingDetail>(BUNDLE_ROAMING_RESULTS)
                    this@PlanSearchResultActivity.renderRoamingResults(selectedMobileService)
                } else {
                    // Neither payload is present: only a short generic error toast is shown and
                    // the layouts are left as inflated.
                    Toast.makeText(
                        this@PlanSearchResultActivity,
                        getString(R.string.global_generic_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun renderLdiResults(selectedMobileService: LineService) {
        this.binding.headerContainer.headerTitleTextView.text = this.countryName
        this.binding.headerContainer.clientNameTextView.text =
            getString(R.string.plan_client_name, this.clientName)
        this.binding.headerContainer.lineNumberTextView.text = selectedMobileService.serviceId

        // The roaming layout is removed with gone here, while the roaming path only hides the LDI
        // layout with invisible, which keeps its space.
        this.binding.ldiResultsLayout.visible()
        this.binding.roamingResultsLayout.gone()

        this.binding.resultTitleTextView.text = getString(R.string.ldi_result_title)
        // The block size and its unit fill the format string's two arguments, both read from
        // ldiResult.
        this.binding.outcomingCallsItem.setTitle(
            title = getString(
                R.string.ldi_result_outcoming_call_block_title,
                this.ldiResult?.outcomingCallsBlock,
                this.ldiResult?.outcomingCallsBlockUnit
            )
        )
        // A missing ldiResult or value gives an empty title rather than a placeholder.
        this.binding.incomingCallsItem.setTitle(
            title = this.ldiResult?.incomingCalls ?: ""
        )
        // Here a missing SMS value falls back to "0" and is passed as the format argument.
        this.binding.outcomingSmsItem.setTitle(
            title = getString(
                R.string.ldi_result_outcoming_sms_title,
                this.ldiResult?.outcomingSms ?: "0"
            )
        )
        this.binding.incomingSmsItem.setTitle(
            title = this.ldiResult?.incomingSms ?: ""
        )
        // takeIf gives null when the flag is false, so the elvis branch hides the disclaimer; when
        // true, let yields Unit, which is non-null, so the hide branch does not run.
        this.ldiTaxesIncluded.takeIf { it }?.let {
            this.binding.disclaimerTextView.run {
                text = getString(R.string.ldi_disclaimer)
                visible()
            }
        } ?: run {
            this.binding.disclaimerTextView.gone()
        }
    }

    /**
     * Fills only the header and the title; no roaming detail fields are written to the views here.
     */
    private fun renderRoamingResults(selectedMobileService: LineService) {
        this.binding.headerContainer.headerTitleTextView.text = this.countryName
        this.binding.headerContainer.clientNameTextView.text =
            getString(R.string.plan_client_name, this.clientName)
        this.binding.headerContainer.lineNumberTextView.text = selectedMobileService.serviceId

        this.binding.ldiResultsLayout.invisible()
        this.binding.roamingResultsLayout.visible()

        this.binding.resultTitleTextView.text = getString(R.string.roaming_result_title)
    }

    override fun onDestroy() {
        // Each lifecycle override below calls Callback first and then super, in the same order.
        Callback.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        Callback.onPause(this)
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        Callback.onPostCreate(this)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        Callback.onPostResume(this)
        super.onPostResume()
    }

    override fun onRestart() {
        Callback.onRestart(this)
        super.onRestart()
    }

    override fun onResume() {
        Callback.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        Callback.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        Callback.onStop(this)
        super.onStop()
    }

    companion object {
        /**
         * Keys are prefixed with the full class name; senders must use these constants for the
         * lookups in onSessionChanged to match.
         */
        const val BUNDLE_LDI_RESULTS: String =
            "ar.com.zalvafen.galnorix.view.plan.PlanSearchResultActivity.ldiResult"
        const val BUNDLE_ROAMING_RESULTS: String =
            "ar.com.zalvafen.galnorix.view.plan.PlanSearchResultActivity.roamingResult"
        const val BUNDLE_COUNTRY: String =
            "ar.com.zalvafen.galnorix.view.plan.PlanSearchResultActivity.countryName"
        const val BUNDLE_LDI_TAXES_INCLUDED: String =
            "ar.com.zalvafen.galnorix.view.plan.PlanSearchResultActivity.ldiTaxesIncluded"
    }

}
