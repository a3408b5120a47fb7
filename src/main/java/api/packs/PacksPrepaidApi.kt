/*
 * Declares the Retrofit endpoints for a prepaid line's packs: listing roaming, internet and
 * recurrent packs, listing pack types, reading one pack's detail and activating a pack with a POST
 * body. Each method is a suspend call that returns the raw Retrofit Response wrapping a
 * GalnorixResponse, so the HTTP status and error body stay visible to the caller.
 */
package api.packs

import retrofit2.Response as C_2
import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.POST as o_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.PacksPrepaid
import ar.com.zalvafen.galnorix.api.model.PacksPrepaidList
import ar.com.zalvafen.galnorix.api.model.RecaptchaRequestModel
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack

interface PacksPrepaidApi {

    @f_2("/pack-offer/prepago/v1/{lineNumber}/packs/roaming")
    suspend fun getRoamingPacks(
        @s_2("lineNumber") lineNumber: String
    ): C_2<GalnorixResponse<PacksPrepaid>>

    /**
     * This path has no leading slash, as does the activate path, so both resolve against the base
     * URL's own path, while the slash-prefixed paths resolve from the host root; is_rtd goes out
     * as a query parameter.
     */
    @f_2("pack-offer/prepago/v1/{lineNumber}/packs/{pack_id}")
    suspend fun getPackDetails(
        @s_2("lineNumber") lineNumber: String,
        @s_2("pack_id") packId: String,
        @t_2("is_rtd") isRtd: Boolean
    ): C_2<GalnorixResponse<PackDetailPrepaid>>

    @f_2("/pack-offer/prepago/v2/{lineNumber}/types")
    suspend fun getPackTypes(@s_2("lineNumber") lineNumber: String): C_2<GalnorixResponse<PacksPrepaidList>>
    
    @o_2("pack-offer/prepago/v1/{lineNumber}/activate/{pack_id}")
    suspend fun activatePack(
        @s_2("lineNumber") lineNumber: String,
        @s_2("pack_id") packId: String,
        @a_2 body: RecaptchaRequestModel
    ): C_2<GalnorixResponse<ResponseBuyPack>>

    @f_2("/pack-offer/prepago/v1/{lineNumber}/packs/internet")
    suspend fun getTelmeLin(
        @s_2("lineNumber") lineNumber: String
    ): C_2<GalnorixResponse<PacksPrepaid>>

    @f_2("/pack-offer/prepago/v1/{lineNumber}/packs/recurrent")
    suspend fun getRecurrentPacks(
        @s_2("lineNumber") lineNumber: String
    ) : C_2<GalnorixResponse<PacksPrepaid>>

}
