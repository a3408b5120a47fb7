package ar.com.zalvafen.galnorix.view.mySIM

import app.callback.buildCustomerKey
import app.res.DrawableIds
import app.res.StringResourceIds
import com.zendalix.mobile.commons.api.model.Customer
import mysim.screens.ErrorScreenResources
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the SIM screens rest on: the eSIM refusal codes' texts and the identity services' customer key. */
class ESIMErrorRulesTest {
    @Test
    fun refusalCodesPickTheirTextsAndUnknownOnesTheDefault() {
        // an overdue bill: reactivate the account
        assertEquals(StringResourceIds.esim_reactivate_account_title, ErrorScreenResources.getActionRes(200004))
        assertEquals(StringResourceIds.esim_reactivate_account_message, ErrorScreenResources.getMessageRes(200007))
        assertEquals(StringResourceIds.esim_reactivate_account_button, ErrorScreenResources.getTitleRes(200004))
        // a commercial restriction: help by WhatsApp
        assertEquals(StringResourceIds.esim_whatsapp_message, ErrorScreenResources.getMessageRes(2000061))
        assertEquals(StringResourceIds.esim_whatsapp_button, ErrorScreenResources.getTitleRes(200003))
        // a phone without eSIM keeps the default button
        assertEquals(StringResourceIds.esim_error_1002_message, ErrorScreenResources.getMessageRes(1002))
        assertEquals(StringResourceIds.esim_error_default_button, ErrorScreenResources.getTitleRes(1002))
        assertEquals(DrawableIds.ic_alert, ErrorScreenResources.getIconRes(1002))
        // the status "not OK" of a validation comes as 999
        assertEquals(StringResourceIds.esim_error_default_title, ErrorScreenResources.getActionRes(999))
        assertEquals(StringResourceIds.esim_error_default_message, ErrorScreenResources.getMessageRes(999))
        assertEquals(DrawableIds.ic_error, ErrorScreenResources.getIconRes(999))
    }

    @Test
    fun customerKeyPadsTheDocumentToElevenDigits() {
        assertEquals("ARDNI00030111222F", Customer(document = "30111222", documentType = "DNI", gender = "F").buildCustomerKey())
        assertEquals("ARCUIT20301112229M", Customer(document = "20301112229", documentType = "CUIT", gender = "M").buildCustomerKey())
    }
}
