/*
 * Checks that saving an alias calls the alias API once with the session service's id and the text
 * typed last, that the saved response becomes a success, and that the session's current service
 * takes the alias. A fake AliasApi records every call in a list and answers with a success. The
 * main dispatcher is an unconfined test dispatcher during each test and is restored after it, so
 * the view model's coroutine runs to its end inside saveUserAlias.
 */
package app.account.viewmodel

import account.alias.AliasApi
import analytics2.AnalyticsTracker
import app.api.response.ApiResponse2
import app.api.response.SuccessResponse
import app.model.PostLogin
import app.model.ServiceInfo
import app.viewmodel.SuccessState
import ar.com.zalvafen.galnorix.api.model.UpdateAliasResponse
import ar.com.zalvafen.galnorix.api.model.UserAlias
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Saving an alias sends what the customer typed for the current service, not the field's label. */
@OptIn(ExperimentalCoroutinesApi::class)
class AliasEditViewModelTest {
    /**
     * Unconfined work runs at once on the calling thread, so the assertions after saveUserAlias
     * see its result without advancing any scheduler.
     */
    @Before
    fun main() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun reset() = Dispatchers.resetMain()

    @Test
    fun savesTheTypedAliasOfTheCurrentService() {
        val sent = ArrayList<Pair<String, UserAlias>>()
        val api = object : AliasApi {
            override suspend fun updateAlias(accountId: String, aliasRequest: UserAlias): ApiResponse2<UpdateAliasResponse> {
                sent.add(accountId to aliasRequest)
                return SuccessResponse(UpdateAliasResponse("OK"))
            }
        }
        val viewModel = AliasEditViewModel(AnalyticsTracker("Editar alias"), api)
        viewModel.postLogin = PostLogin(serviceLogged = ServiceInfo(serviceId = "1155550001"))
        viewModel.updateAliasInput("Ingresá un alias", Regex(".*"), "1155550001", "Ej.: Casa")
        viewModel.updateInputText("Trabajo")
        viewModel.saveUserAlias()
        // Exactly one call, keyed by the session's service id and carrying only the typed text
        // "Trabajo". A second save, or "Ingresá un alias" sent instead, fails here.
        assertEquals(listOf("1155550001" to UserAlias("Trabajo")), sent)
        assertTrue(viewModel.state.savedResponse is SuccessState)
        // The session's service takes the saved alias; the field changing afterwards does not change it.
        viewModel.updateInputText("")
        assertEquals("Trabajo", viewModel.postLogin.currentService.alias)
    }
}
