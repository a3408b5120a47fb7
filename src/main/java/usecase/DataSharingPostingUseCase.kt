package usecase

import ar.com.zalvafen.galnorix.api.model.DataSharingRequestBody
import datasource.DataSharingDataSource
import java.io.IOException

/**
 * Posts a data share and tells its outcome apart: an answer that carries a business error is the
 * share limit, an HTTP error keeps its code and message, a failed connection is its own state.
 */
class DataSharingPostingUseCase(private val dataSource: DataSharingDataSource) {

    suspend fun post(body: DataSharingRequestBody): DataSharingPostState {
        val response = try {
            dataSource.postDataSharing(body)
        } catch (e: IOException) {
            return DataSharingPostState.ConnectionErrorState
        }
        val answer = response.body()
        val limit = answer?.error
        return when {
            response.isSuccessful && limit != null -> DataSharingPostState.ErrorState(limit)
            response.isSuccessful -> DataSharingPostState.SuccessState2(answer?.data)
            else -> DataSharingPostState.ApiErrorState(response.code(), response.errorBody()?.string() ?: response.message())
        }
    }
}
