/*
 * Shows the LDI regions of the session's mobile line and a country search over them. After a
 * successful session, observeLdi hands the service to the view model, observes its data and loads
 * it by service id and plan code. A success stores the data in the view model, and showLdi builds
 * the screen from it. Picking a country opens LdiSearchResultActivity for the region whose id
 * matches the country's regionId, while tapping a region opens LdiCountriesActivity, both passing
 * data as intent extras. Error, failure, a missing plan code or missing regions all end in the
 * generic error.
 */
package ar.com.zalvafen.galnorix.view.ldi

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.Country
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity

import databinding.ActivityLdiBinding

import extensions.gone
import extensions.visible

import ar.com.zalvafen.galnorix.view.plan.adapter.CountryAdapter

import ldiviewmodel.LdiViewModel

import android.util.Log

import app.core.common.base.state.IdleState as Empty
import app.core.common.base.state.ErrorState as Error
import app.core.common.base.state.FailureState as Failure
import app.core.common.base.state.LoadingState as Loading
import app.core.common.base.state.SuccessState as Success
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

import app.model.MobileService

import session.Session

class LdiActivity : LightBaseActivity() {

    lateinit var binding: ActivityLdiBinding

    /**
     * Created lazily; the provider gets this activity so it can resolve string resources for the
     * tracker.
     */
    override val viewModel: LdiViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(LdiViewModelProvider(this))).get(LdiViewModel::class.java)
    }

    /**
     * Only tracks the back action; it is exposed through getCloseAction.
     */
    private val closeAction: () -> Unit = {
        getLdiViewModel().trackBack()
    }

    override fun onSessionSuccess(currentSession: Session) {
        if (currentSession.service is MobileService)
            observeLdi(currentSession.service as MobileService)
        else
            loadGenericError()
    }

    fun showLdi() {
        hideProgressBar()
        // Without regions neither the list nor the country search can work, so the generic error is shown.
        if (getLdiViewModel().getLdi().regions.isNullOrEmpty()) {
            loadGenericError()
        } else {
            // Replaces the placeholder title set in onCreate.
            setToolbarTitle(getString(R.string.ldi_title))
            binding.run {
                countrySearch.setAdapter(
                    CountryAdapter(
                        this@LdiActivity,
                        android.R.layout.simple_dropdown_item_1line,
                        getLdiViewModel().getLdi().countries
                    )
                )
                // Suggestions appear after one typed character.
                countrySearch.threshold = 1
                countrySearch.setOnItemClickListener { parent, _, position, _ ->
                    val item = parent.adapter.getItem(position) as Country?
                    countrySearch.setText(item?.name)
                    item?.apply {
                        getLdiViewModel().trackCountrySearch(name)
                    }
                    // The first region whose id equals the selected country's regionId is opened,
                    // e.g. a country with regionId 3 opens region 3's details, countries and
                    // title, and later regions are not checked.
                    for (ldi in getLdiViewModel().getLdi().regions) {
                        if (ldi.id == item?.regionId) {
                            val intent = Intent(this@LdiActivity, LdiSearchResultActivity::class.java)
                            // These keys are full strings that LdiSearchResultActivity must read
                            // with exactly the same text.
                            intent.putExtra("ar.com.zalvafen.galnorix.view.ldi.LdiSearchResultActivity.countryName", item?.name)
                            intent.putExtra("ar.com.zalvafen.galnorix.view.ldi.LdiSearchResultActivity.ldiResult", ldi.details)
                            intent.putExtra("ar.com.zalvafen.galnorix.view.ldi.LdiSearchResultActivity.countryList", ldi.countries)
                            intent.putExtra("ar.com.zalvafen.galnorix.view.ldi.LdiSearchResultActivity.roamingResult", ldi.title)
                            startActivity(intent)
                            return@setOnItemClickListener
                        }
                    }
                    // The selected country must belong to one of the regions
                    throw NoSuchElementException("Collection contains no element matching the predicate.")
                }


                regionsRecyclerView.layoutManager = LinearLayoutManager(this@LdiActivity)

                // The adapter gets the taxesIncluded flag and the regions, a click callback that
                // opens the region's country list, and a trailing callback that only tracks region
                // toggles.
                regionsRecyclerView.adapter = RegionAdapter(
                    this@LdiActivity,
                    getLdiViewModel().getLdi().taxesIncluded,
                    getLdiViewModel().getLdi().regions,
                    { regionTitle, countryList ->
                        val intent = Intent(this@LdiActivity, LdiCountriesActivity::class.java)
                        // These keys carry the roaming package prefix; the reading activity must
                        // use exactly these strings.
                        intent.putExtra("ar.com.zalvafen.galnorix.view.roaming.LdiCountriesActivity.regionTitle", regionTitle)
                        intent.putExtra("ar.com.zalvafen.galnorix.view.roaming.LdiCountriesActivity.countryList", countryList)
                        getLdiViewModel().trackRegion(regionTitle)
                        startActivity(intent)
                    }
                ) { tagName, checked ->
                    getLdiViewModel().trackRegionToggle(tagName, checked)
                }
            }
        }

    }

    fun getLdiViewModel(): LdiViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen layout is inflated into the base layout's content container and attached
        // there.
        binding = ActivityLdiBinding.inflate(layoutInflater, getLayoutBinding().contentContainer, true)
        setToolbarTitle("LDI")
    }

    fun observeLdi(service: MobileService) {
        // The service must be set first, since the load below reads it back from the view model.
        getLdiViewModel().setService(service)
        getLdiViewModel().getLdiData().observe(this){
            when(it){
                is Loading -> showProgressBar()
                is Empty -> {
                    hideProgressBar()
                    // An empty response only shows a toast; the content group becomes visible but
                    // showLdi is never called, so nothing is filled in.
                    Toast.makeText(this, "Empty Response", Toast.LENGTH_LONG).show()
                }
                is Success -> {
                    // Data is stored before showLdi, which reads it back through getLdi and also
                    // hides the progress bar itself.
                    getLdiViewModel().setLdi(it.data)
                    showLdi()
                    // The screen is tracked only after a successful load, even when showLdi shows
                    // the error for missing regions.
                    getLdiViewModel().trackScreen()
                }
                is Error -> {
                    // Error and failure are handled alike: nothing is tracked and only the generic
                    // error is shown.
                    hideProgressBar()
                    loadGenericError()
                }
                is Failure -> {
                    hideProgressBar()
                    loadGenericError()
                }
                else -> {}
            }
        }
        // Loading needs the session line's plan code; without it nothing is requested and the
        // generic error is shown.
        val planCode = getLdiViewModel().getService().plan?.planCode
        if (planCode != null) {
            getLdiViewModel().loadLdi(getLdiViewModel().getService().serviceId, planCode)
        } else {
            Log.e(LdiActivity::class.simpleName, "PostLogin plan data is missing")
            loadGenericError()
        }
    }

    override fun showProgressBar() {
        binding.apply {
            // Loading hides the whole content group, so the search and region list stay hidden
            // until hideProgressBar reverses it.
            ldiProgressBar.visible()
            containerGroup.gone()
        }
    }

    override fun hideProgressBar() {
        binding.apply {
            ldiProgressBar.gone()
            containerGroup.visible()
        }
    }

    fun getCloseAction(): () -> Unit {
        return closeAction
    }
}
