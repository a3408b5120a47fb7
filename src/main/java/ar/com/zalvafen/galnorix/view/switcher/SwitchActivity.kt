/*
 * Lists the customer's services and lets the user switch the active one. After the session is
 * ready, a coroutine fetches the list from the view model and startBaseScreen renders it as a
 * LazyColumn of SwitchItem rows. A tap tracks a label and records the chosen id in the view model.
 * Its completion callback then runs performSwitch, which updates analytics user properties,
 * relaunches MainActivity when a service other than the logged one was picked, closes this screen
 * and reports the account change.
 */
package ar.com.zalvafen.galnorix.view.switcher

import analytics5.AccountIdTransformer
import app.analytics6.ScreenAnalytics
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import commons.view.components.SwitchItem
import app.model.MobileService
import app.model.SwitchItemModel
import mapping.BusinessUnitMapper
import app.res.StringResourceIds
import session.UserSession
import switcher.SwitchViewModel
import ui.theme.Jade as DividerColor
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import app.viewmodel.BaseViewModelFactory2
import kotlinx.coroutines.launch

class SwitchActivity : WhiteBaseActivity() {

	companion object SwitchCompanion

	/**
	 * The view model gets a ScreenAnalytics named after the switch title string.
	 */
	override val viewModel: SwitchViewModel by lazy {
		val factory = BaseViewModelFactory2 {
			val name = getString(StringResourceIds.switchTitle)
			val repositoryNotOverlay = ScreenAnalytics(name)
			return@BaseViewModelFactory2 SwitchViewModel(repositoryNotOverlay)
		}
		ViewModelProvider(this, factory)[SwitchViewModel::class.java]
	}

	override fun onSessionSuccess(currentSession: UserSession) {
		super.onSessionSuccess(currentSession)
		// Running in lifecycleScope cancels the fetch if the activity is destroyed. The screen is
		// only built after fetchServices returns.
		lifecycleScope.launch {
			val listItems = viewModel.fetchServices()
			startBaseScreen(
				title = getString(StringResourceIds.switchTitle)
			) {
				SwitchListContent(listItems, activity = this@SwitchActivity, currentSession)
			}
		}
	}
}

@Composable
private fun SwitchListContent(list: List<SwitchItemModel>, activity: SwitchActivity, currentSession: UserSession) {
	Box(
		modifier = Modifier.fillMaxSize().background(Color.White),
		contentAlignment = Alignment.Center
	) {
		buildSwitchItems(list, activity, currentSession)
		// Called during composition, so tracking and showContent run again on every recomposition
		// of this box.
		activity.viewModel.trackScreen()
		activity.viewModel.showContent()
	}
}
@Composable
private fun buildSwitchItems(list: List<SwitchItemModel>, activity: SwitchActivity, currentSession: UserSession) {
	LazyColumn {
		// The same list is passed as both list and allItems.
		itemsIndexed(list) { i, item ->
			renderItem(list, list, activity, currentSession, i, item)

		}

	}
}
@Composable
private fun renderItem(
	list: List<SwitchItemModel>,
	allItems: List<SwitchItemModel>,
	activity: SwitchActivity,
	currentSession: UserSession,
	i: Int,
	item: SwitchItemModel,
) {
	// The logged-in service is looked up again for each row. If no item reports isLogged, first
	// throws NoSuchElementException.
	val swTrue = allItems.first { it.isLogged() }
	SwitchItem(
		switchItemModel = item,
		onClick = { switch ->
			val analyticsLabel = String.format("%1\$s %2\$s", switch.type.name, i + 1)
			activity.viewModel.trackUiInteraction(analyticsLabel)
			activity.viewModel.setSelectedService(switch.id) {
				// performSwitch runs only through the callback given to setSelectedService.
				performSwitch(switch, swTrue, currentSession, activity)
			}
		}
	)
	// Divider between items, none after the last one
	if (i < allItems.lastIndex) {
		Divider(color = DividerColor, thickness = 1.dp)
	}
}
private fun performSwitch(switchItem: SwitchItemModel, swTrue: SwitchItemModel, currentSession: UserSession, activity: SwitchActivity) {
	val lineNumber = switchItem.id
	// Business unit, segment and client type come from the session's current service. Only
	// currentServiceId uses the chosen item's id. segment is null unless the current service is a
	// MobileService.
	val businessUnit = BusinessUnitMapper.map(currentSession.currentService.type)
	val segment = (currentSession.currentService as? MobileService)?.segment
	val email = currentSession.customer.type.jsonProperty

	PririmexManager.setUserProperties(
		pririmexWrapper = PririmexWrapper(
			clientType = email,
			currentServiceId = lineNumber,
			contextMarket = segment,
			businessUnit = businessUnit
		)
	)

	// Picking the already-logged service just closes the list without relaunching MainActivity.
	if (swTrue.id != switchItem.id) {
		activity.startActivity(MainActivity.buildIntent(activity))
	}

	activity.finish()

	// These steps still run after finish(), because finishing only schedules the close. Both
	// account keys are transformed before the change is reported.
	val from = AccountIdTransformer.transform(swTrue.accountKey)
	val to = AccountIdTransformer.transform(switchItem.accountKey)
	activity.viewModel.changeContextAccount(from, to)
}
