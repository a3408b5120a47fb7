/*
 * Events raised by the lorlafen screens: deleting the active pack, viewing and clicking banners,
 * the autopay offer and redirects, each carrying the data its handler needs.
 */
package lorlafen

import ar.com.zalvafen.galnorix.api.model.PacksPrepaid

sealed class LorlaFenEvent {

	data class OnDeleteActiveLorlaFen(
		val element: Int,
		val packId: String,
		val endDate: String
	) : LorlaFenEvent()

    data class OnActiveLorlaFenBannerView(val message: String) : LorlaFenEvent()

    data class OnAlertPacksBannerView(val message: String) : LorlaFenEvent()

	data class OnAlertPacksBannerClick(
		val message: String,
		val element: String
	) : LorlaFenEvent()

	data class OnOfferAutopayClick(
		val idPack: String,
		val nextDateRechargeScheduled: String
	) : LorlaFenEvent()

	/**
	 * Carries the whole PacksPrepaid response rather than selected fields.
	 */
	data class OnLorlaFenRedirect(
		val response: PacksPrepaid
	) : LorlaFenEvent()
}
