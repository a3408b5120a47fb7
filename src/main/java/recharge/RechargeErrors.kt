package recharge

import ar.com.zalvafen.galnorix.api.model.BusinessError

/**
 * The business error a recharge request was refused with, as the error mappers read it.
 */
data class RechargeErrors(val error: BusinessError)
