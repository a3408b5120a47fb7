/*
 * Covers scheduled recharges in three ways. A full journey from sign-in schedules, edits, replaces
 * and cancels a recharge, then is refused once the line owes a debt. A view model test uses a fake
 * data source whose validation fails, and a third test round-trips the date picker's arguments
 * through a Parcel. The journey transcript is split into step blocks, and screens are found by
 * exact step text and occurrence. The backend store is then checked for no autopay and for the
 * recharges actually charged.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.os.Parcel
import androidx.fragment.app.FragmentActivity
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.payment5.AutoPayDataSource
import app.recharge.analytics.ScheduledRechargeCancelScreen
import app.viewmodel.ErrorResponse
import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.api.model.AutoPayDelete
import ar.com.zalvafen.galnorix.api.model.AutoPayDetailResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayRechargeDetailResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayRequest
import ar.com.zalvafen.galnorix.api.model.AutoPayResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayValidateRequest
import ar.com.zalvafen.galnorix.api.model.AutoPayValidateResponse
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import backend.BackendServer
import com.google.android.material.datepicker.CalendarConstraints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import recharge2.DetailAutoPayViewModel
import java.time.LocalDate

/**
 * Autopay from the app's start: bruno schedules $ 1.000 (edited before paying to the month's last day), changes it to the
 * $ 500 of a card recharge that offers to program itself, finds it in the detail and cancels it; owing an SOS loan, he is refused.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class AutoPayJourneyTest {
    @Test
    fun scheduleChangeShowInDetailCancelAndRefuse() {
        // the date picker takes days after today only; it opens on this month's page
        val recharged = BackendServer.store().line("1155550002").recharges.size
        // Tomorrow is the first day the picker accepts.
        val start = LocalDate.now().plusDays(1)
        // If tomorrow is the 1st, it sits on next month's page, so two steps are needed. For
        // example, today being 31 January gives 'tap Change to next month' then 'tap 1'; otherwise
        // one step such as 'tap 16' is enough.
        val pickStart = if (start.dayOfMonth == 1) "tap Change to next month\ntap 1" else "tap ${start.dayOfMonth}"
        // pickStart's one or two lines are spread into the step list at both date choices. The
        // DEBT placeholder sets the line's debt just before running 'tap Recargar', so only the
        // last visit to the scheduled recharge sees it.
        val shown = signedIn("bruno@example.com",
            "tap Recargar", "tap Recarga programada", "tap Programar recarga", "tap $ 1.000,00",
            "tap ic_arrow_drop_down", "tap Momento del mes", "tap ic_arrow_drop_down#2", "tap Día 15 del mes",
            "tap CALENDAR", *pickStart.lines().toTypedArray(), "tap Aceptar", "tap Programar recarga",
            "tap Editar", "tap ic_arrow_drop_down#2", "tap Último día del mes", "tap Programar recarga", "tap Procesando el pago",
            "type Código de seguridad=123", "tap Pagar", "tap Confirmar", "back", "back", "back", "back",
            "tap Con tarjeta", "tap $ 500,00", "tap Tarjeta de crédito", "type Código de seguridad=123", "tap Pagar",
            "tap Programar recargas automáticas", "tap ic_arrow_drop_down", "tap Momento del mes", "tap ic_arrow_drop_down#2",
            "tap Día 15 del mes", "tap CALENDAR", *pickStart.lines().toTypedArray(), "tap Aceptar", "tap Programar recarga",
            "tap Procesando el pago", "type Código de seguridad=123", "tap Pagar", "tap Confirmar",
            "back", "back", "back", "back", "back", "back", "tap Recarga programada", "tap Dar de baja", "tap Sí, cancelar",
            "tap Volver al inicio", "DEBT", "tap Recarga programada",
        ) { step, _ ->
            // bruno now owes an SOS loan: the stand-in refuses to program his recharges
            if (step == "DEBT") "tap Recargar".also { BackendServer.store().line("1155550002").sosDebt = 100.0 } else step
        }
        // drop(1) discards the text printed before the first step header.
        val screens = shown.split("--- step ").drop(1)
        // Matches the whole step text up to its line break, so 'tap Programar recarga' does not
        // catch 'tap Programar recargas automáticas'. n counts occurrences from 1, and a block
        // without a screen gives an empty string.
        fun shownAfter(step: String, n: Int) =
            screens.filter { it.substringAfter(": ").startsWith(step + "\n") }[n - 1].substringAfter("screen: ", "")
        assertTrue(shownAfter("tap Programar recarga", 1), "  $ 2.000,00\n  + $ 200,00 de crédito extra\n" in shownAfter("tap Programar recarga", 1))
        // The third 'tap Programar recarga' follows the edit to the month's last day.
        assertTrue(shownAfter("tap Programar recarga", 3), "  Último día del mes\n" in shownAfter("tap Programar recarga", 3))
        for (n in 1..2) assertTrue(shownAfter("tap Confirmar", n), "  ¡Listo! Programaste tu recarga\n" in shownAfter("tap Confirmar", n))
        // The second visit to the scheduled recharge shows the $ 500 schedule, which replaced the
        // first one.
        val detail = shownAfter("tap Recarga programada", 2)
        assertTrue(detail, detail.startsWith("ar.com.zalvafen.galnorix.view.recharge.autopay.DetailAutoPayActivity"))
        assertTrue(detail, "  $ 500,00\n" in detail && "  Todos los meses, el día 15\n" in detail)
        assertTrue(shownAfter("tap Sí, cancelar", 1), "  Cancelaste la recarga automática\n" in shownAfter("tap Sí, cancelar", 1))
        assertNull(BackendServer.store().line("1155550002").autopay)
        // the card picked for the autopay charges nothing: the one recharge is the $ 500 paid by card
        assertEquals(listOf(500.0), BackendServer.store().line("1155550002").recharges.dropLast(recharged).map { it.amount })
        val refused = shownAfter("tap Recarga programada", 3)
        assertTrue(refused, refused.startsWith("ar.com.zalvafen.galnorix.view.recharge.autopay.AutopayBannedUserErrorActivity"))
        assertTrue(refused, "  No podés programar recargas automáticas en este momento\n" in refused)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun aFailedValidationReachesTheDetailScreen() {
        // The unconfined Main dispatcher runs the view model's work inside the call, so the state
        // is ready when it is read right after.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        try {
            // Only validateAutoPay answers, with a network error. Any other call throws, so the
            // test also fails if the view model goes on to another request after the failure.
            val offline = object : AutoPayDataSource {
                override suspend fun validateAutoPay(lineId: String, payload: AutoPayValidateRequest): ApiResponse2<AutoPayValidateResponse> =
                    NetworkErrorResponse(500, "Sin conexión")
                override suspend fun getAutoPayDetails(lineId: String): ApiResponse2<List<AutoPayDetailResponse>> = error("not called")
                override suspend fun getAutoPayRechargeDetails(lineId: String): ApiResponse2<AutoPayRechargeDetailResponse> = error("not called")
                override suspend fun deleteAutoPay(lineId: String): ApiResponse2<AutoPayDelete> = error("not called")
                override suspend fun createAutoPay(lineId: String, autoPayRequest: AutoPayRequest): ApiResponse2<AutoPayResponse> = error("not called")
            }
            val viewModel = DetailAutoPayViewModel(offline, ScheduledRechargeCancelScreen("Recarga programada"))
            viewModel.postAutoPayValidate("1155550002", "prepago")
            // the screen reads only the detail state: the error there ends its loading and shows it
            assertEquals(ErrorResponse<Any>(500, "Sin conexión"), viewModel.getDetailState())
        } finally {
            // Restored even when an assertion fails, so later tests get the normal Main
            // dispatcher.
            Dispatchers.resetMain()
        }
    }

    /** The view-based date step's picker, open when the app's process dies, gets its constraints back from the saved state. */
    @Test
    fun theDateStepPickerComesBackAfterProcessDeath() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val step = AutoPaySelectDateFragment()
        // commitNow attaches the step synchronously, before the picker is shown from it.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, step).commitNow()
        step.showDatePicker()
        // Runs the picker's pending show so the tag lookup below finds it.
        host.supportFragmentManager.executePendingTransactions()
        // Writing the picker's arguments into a Parcel and reading them back goes through the same
        // marshalling as saved state restored after the process dies.
        val saved = Parcel.obtain()
        saved.writeBundle(host.supportFragmentManager.findFragmentByTag("DatePickerdialog")!!.arguments)
        // Reading must start from the beginning of the parcel.
        saved.setDataPosition(0)
        // The class loader lets the bundle unparcel the CalendarConstraints it carries. The check
        // below subtracts 86_400_000 ms, which is one day.
        val constraints = saved.readBundle(javaClass.classLoader)!!.getParcelable<CalendarConstraints>("CALENDAR_CONSTRAINTS_KEY")!!
        // yesterday stays before the first day the picker offers
        assertFalse(constraints.dateValidator.isValid(System.currentTimeMillis() - 86_400_000))
    }
}
