/*
 * Shows a line's LDI rates once the user session is known. onSessionSuccess builds the client name
 * and passes a LineService session to loadLdi. loadLdi stores the line on the view model, observes
 * its state and asks for the rates by the line's number. A SuccessState copies the data into the
 * view model and fills the header, a country search box and a region list. Picking a country opens
 * PlanSearchResultActivity, and tapping a region opens a detail dialog.
 */
package ar.com.zalvafen.galnorix.view.plan

import android.content.Intent
import android.os.Bundle
import android.widget.AdapterView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.Country
import ar.com.zalvafen.galnorix.api.service.plan.PlanService
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.plan.adapter.LdiAdapter
import ar.com.zalvafen.galnorix.viewmodel.plan.LdiViewModel

import app.core.common.base.domain.plan.LdiRepository
import app.core.base.shared.databinding.ActivityPlanDetailCountryBinding
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import app.core.common.base.model.line.LineService
import ar.com.zalvafen.galnorix.view.plan.adapter.CountryAdapter
import app.session.UserSession
import extensions.hide
import extensions.show
import ar.com.zalvafen.galnorix.view.plan.adapter.ItemSpaceDecoration
import android.util.Log
import com.dynatrace.android.callback.Callback as ActivityTracer

class PlanLdiActivity : LightBaseActivity() {

    /**
     * Built on first use through the factory, which gives the view model an LdiRepository over a
     * new PlanService. The view model's ldi and selectedMobileService fields are the state that
     * loadLdi and populateViews share.
     */
    private val ldiViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { LdiViewModel(LdiRepository(PlanService())) })
            .get(LdiViewModel::class.java)
    }

    /**
     * Assigned in onCreate; every view access after that goes through it.
     */
    private lateinit var binding: ActivityPlanDetailCountryBinding

    /**
     * Empty until onSessionSuccess fills it, which happens before loadLdi, so populateViews sees
     * the full name.
     */
    private var clientName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityTracer.onCreate(this)
        super.onCreate(savedInstanceState)

        // Attaches the inflated layout to the base activity's content container, so this screen
        // sits inside the shared layout.
        binding = ActivityPlanDetailCountryBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setToolbarTitle("LDI")
    }

    /**
     * Only a session whose serviceInfo is a LineService loads rates; any other type leaves the
     * screen unfilled.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        // Name and surname joined by a single space.
        clientName = "${currentSession.customer.name} ${currentSession.customer.surname}"
        (currentSession.serviceInfo as? LineService)?.let { mobileService ->
            loadLdi(mobileService)
        }
    }

    /**
     * Reads ldiViewModel.ldi and selectedMobileService, so it may only run after both are set, as
     * the SuccessState branch ensures.
     */
    private fun populateViews() {
        hideProgressBar()
        binding.content.show()
        binding.headerContainer.headerTitleTextView.text = ldiViewModel.ldi.title
        // The session's line carries no avatar URL, so the header shows the placeholder.
        binding.headerContainer.avatar.setImageResource(R.drawable.ic_avatar)
        binding.headerContainer.clientNameTextView.text = getString(R.string.plan_client_name, clientName)
        binding.headerContainer.lineNumberTextView.text = this.ldiViewModel.selectedMobileService.serviceId

        binding.searchAutocomplete.setAdapter(CountryAdapter(this, android.R.layout.simple_dropdown_item_1line, ldiViewModel.ldi.countries))
        // Suggestions start after the first typed character.
        binding.searchAutocomplete.threshold = 1
        binding.searchAutocomplete.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, _ ->
            ActivityTracer.onItemClick_ENTER(view, position)
            try {
                // The cast allows null; a null country passes a null name to the text box and to
                // the extra.
                val country = parent.adapter.getItem(position) as Country?
                binding.searchAutocomplete.setText(country?.name)

                // first finds the region whose id equals the country's regionId and throws
                // NoSuchElementException if none matches.
                val ldiRegionResult = ldiViewModel.ldi.regions.first { it.id == country?.regionId }

                // The result screen gets the country name, the matched region's details and the
                // taxes flag under these three keys.
                val intent = Intent(this, PlanSearchResultActivity::class.java)
                intent.putExtra("ar.com.zalvafen.galnorix.view.plan.PlanSearchResultActivity.countryName", country?.name)
                intent.putExtra("ar.com.zalvafen.galnorix.view.plan.PlanSearchResultActivity.ldiResult", ldiRegionResult.details)
                intent.putExtra("ar.com.zalvafen.galnorix.view.plan.PlanSearchResultActivity.ldiTaxesIncluded", ldiViewModel.ldi.taxesIncluded)
                startActivity(intent)
            } finally {
                // In finally, so the tracer's click always ends, even when the lookup or the
                // launch throws.
                ActivityTracer.onItemClick_EXIT()
            }
        }

        binding.regionRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.regionRecyclerView.addItemDecoration(ItemSpaceDecoration(resources.getDimension(R.dimen.recycler_space_divider).toInt()))
        // The adapter shows each region with the taxes flag, and tapping a row opens
        // LdiDetailDialog for the item it hands back.
        binding.regionRecyclerView.adapter =
                LdiAdapter(this, ldiViewModel.ldi.taxesIncluded, ldiViewModel.ldi.regions) {
                    LdiDetailDialog.newInstance(it)
                            .show(supportFragmentManager, "ldiDialog")
                }
    }

    private fun loadLdi(mobileService: LineService) {
        // Stored before the fetch so populateViews can later show this line's serviceId.
        ldiViewModel.selectedMobileService = mobileService

        // Tied to this activity's lifecycle, so state changes are only delivered while it is
        // active.
        ldiViewModel.state.observe(this) {
            when (it) {
                is LoadingState -> {
                    showProgressBar()
                    binding.content.hide()
                }
                is FailureState -> {
                    hideProgressBar()
                    // Hides the progress bar but leaves the content hidden if a LoadingState
                    // already hid it.
                    Toast.makeText(this, "Empty Response", Toast.LENGTH_LONG).show()
                }
                is SuccessState -> {
                    // Copied into the view model first because populateViews reads the rates from
                    // there.
                    ldiViewModel.ldi = it.data
                    populateViews()
                }
                is IdleState -> {
                    hideProgressBar()
                    // Idle and Error both end on the same generic error.
                    loadGenericError()
                }
                is ErrorState -> {
                    hideProgressBar()
                    loadGenericError()
                }
            }
        }

        // The LDI rates are asked for by the line's number; without one there is nothing to fetch
        ldiViewModel.selectedMobileService.serviceId.takeIf { it.isNotEmpty() }?.let {
            ldiViewModel.fetchLdi(it)
        } ?: run {
            // Logs and shows the generic error without calling fetchLdi, so no state change
            // reaches the observer.
            Log.e(PlanLdiActivity::class.simpleName, "PostLogin plan data is missing")
            showGenericError()
        }
    }

    override fun onDestroy() {
        // Each lifecycle override tells the tracer first and then calls super, with no other work.
        ActivityTracer.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        ActivityTracer.onPause(this)
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        ActivityTracer.onPostCreate(this)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        ActivityTracer.onPostResume(this)
        super.onPostResume()
    }

    override fun onRestart() {
        ActivityTracer.onRestart(this)
        super.onRestart()
    }

    override fun onResume() {
        ActivityTracer.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        ActivityTracer.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        ActivityTracer.onStop(this)
        super.onStop()
    }
}
