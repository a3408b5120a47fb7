package ar.com.zalvafen.galnorix.view.payments

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.journey
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The bill payment job from the app's start: a bill paid in full by card goes through the currency selector
 * (PAYMENTS_WITH_DOLLAR_ENABLED is on in the console). elena, of a Salesforce line, pays in pesos with her saved card;
 * diego, of a TA line, pays in dollars with a new card. Another amount keeps the card screens without the selector:
 * diego pays part of his bill with a new card, under the minimum first.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class BillPaymentJourneyTest {
    @Test
    fun customerPaysHerBillWithHerSavedCard() {
        val screens = journey("elena@example.com",
            "tap Pagar factura", "tap Vencimiento", "tap Pagar factura", "tap Continuar", "tap Tarjeta de crédito",
            "type Código de seguridad=123", "tap Continuar", "tap Confirmar", "wait 1", "tap navigationIcon",
        )
        val paid = screens.getValue("22")
        assertTrue(paid, paid.startsWith("ar.com.zalvafen.galnorix.view.payments.bimo.PaymentCheckoutSuccessActivity"))
        assertTrue(paid, listOf("¡Listo! Tu pago fue exitoso", "\$21.999,00", "Pagaste con Visa terminada en 1111").all { "  $it\n" in paid })
        val dashboard = screens.getValue("23")
        assertTrue(dashboard, dashboard.startsWith("ar.com.zalvafen.galnorix.view.main.MainActivity") && "  Estás al día\n" in dashboard)
    }

    @Test
    fun customerPaysHisBillInDollarsWithANewCard() {
        val screens = journey("diego@example.com",
            "tap Pagar factura", "tap Vencimiento", "tap Pagar factura", "tap Continuar", "tap Tarjeta de crédito",
            "type Número de tarjeta=4012888888881881", "type Fecha de vencimiento=1129", "type Código de seguridad=123",
            "tap Dólares", "tap Continuar", "tap Confirmar", "wait 1", "tap navigationIcon",
        )
        // $ 14.999,00 at the stand-in's rate of $ 1.050
        val confirm = screens.getValue("23")
        assertTrue(confirm, listOf("Total a pagar: USD 14,28", "Cotización del dólar: \$1.050,00").all { "  $it\n" in confirm })
        val paid = screens.getValue("25")
        assertTrue(paid, paid.startsWith("ar.com.zalvafen.galnorix.view.payments.bimo.PaymentCheckoutSuccessActivity"))
        assertTrue(paid, listOf("¡Listo! Tu pago fue exitoso", "USD\u00a014,28", "Pagaste con Visa terminada en 1881").all { "  $it\n" in paid })
        val dashboard = screens.getValue("26")
        assertTrue(dashboard, dashboard.startsWith("ar.com.zalvafen.galnorix.view.main.MainActivity") && "  Estás al día\n" in dashboard)
    }

    @Test
    fun customerPaysPartOfHisBillWithANewCard() {
        val screens = journey("diego@example.com",
            "tap Pagar factura", "tap Vencimiento", "tap Pagar factura", "tap Otro monto", "tap Continuar",
            "type Otro monto=10", "type Otro monto=5000", "tap Continuar", "tap Tarjeta de crédito",
            "type Número de tarjeta=4012888888881881", "type Fecha de vencimiento=1129", "type Código de seguridad=123",
            "tap Continuar", "tap Pagar", "wait 1", "back",
        )
        assertTrue(screens.getValue("19"), "  El monto es menor al mínimo permitido\n" in screens.getValue("19"))
        val paid = screens.getValue("28")
        assertTrue(paid, paid.startsWith("ar.com.zalvafen.galnorix.view.payments.SuccessPaymentActivity") && "  ¡Listo! Tu pago fue exitoso\n" in paid)
        val dashboard = screens.getValue("29")
        assertTrue(dashboard, dashboard.startsWith("ar.com.zalvafen.galnorix.view.main.MainActivity") && "9.999,00" in dashboard)
    }
}
