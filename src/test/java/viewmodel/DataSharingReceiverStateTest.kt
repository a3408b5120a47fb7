/*
 * Checks receiverState and petitionerState, which turn a service result or a state into the state
 * the screen acts on.
 */
package viewmodel

import ar.com.zalvafen.galnorix.api.model.ValidateDataRequestPetitioner
import ar.com.zalvafen.galnorix.api.model.ValidateDataSharingReceiver
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import w9.ApiErrorState
import w9.ConnectionErrorState
import w9.ErrorWithCodeState
import w9.SuccessState

/** A line that can't take part in a share or request is refused by its code, apart from HTTP and connection errors. */
class DataSharingReceiverStateTest {

    @Test
    fun receiverThatCanReceiveGoesOnAndOneThatCantIsRefused() {
        val ok = ValidateDataSharingReceiver(true, "KEY-1")
        // A receiver whose flag is true passes through as a SuccessState holding an equal object.
        assertEquals(SuccessState(ok), receiverState(ServiceSuccess(ok)))
        // A false flag gives an ErrorWithCodeState carrying RECEIVER_REFUSED instead of a success.
        assertEquals(ErrorWithCodeState<ValidateDataSharingReceiver>(RECEIVER_REFUSED),
            receiverState(ServiceSuccess(ValidateDataSharingReceiver(false, "KEY-2"))))
        // An HTTP error keeps its code and message in ApiErrorState.
        assertEquals(ApiErrorState<ValidateDataSharingReceiver>(500, "boom"), receiverState(ServiceHttpError(500, "boom")))
        // An HTTP error flagged as a network error and a thrown failure both become
        // ConnectionErrorState.
        assertTrue(receiverState(ServiceHttpError<ValidateDataSharingReceiver?>(0, "", isNetworkError = true)) is ConnectionErrorState)
        assertTrue(receiverState(ServiceFailure<ValidateDataSharingReceiver?>(Exception())) is ConnectionErrorState)
    }

    @Test
    fun petitionerThatCantSendIsRefused() {
        val ok = SuccessState(ValidateDataRequestPetitioner(true, "KEY-1"))
        // petitionerState takes a state, not a service result, and a success whose flag is true
        // comes back equal.
        assertEquals(ok, petitionerState(ok))
        // The petitioner's refusal uses the same RECEIVER_REFUSED code as the receiver's.
        assertEquals(ErrorWithCodeState<ValidateDataRequestPetitioner>(RECEIVER_REFUSED),
            petitionerState(SuccessState(ValidateDataRequestPetitioner(false, "KEY-2"))))
    }
}
