/*
 * Follows the same success path as initDataBlock but skips refreshing the main view model.
 */
package ar.com.zalvafen.galnorix.view

import android.net.Uri
import app.model.PostLogin
import app.model.response.DataCleanResult
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.initDataScopeBlock(activity: InitApplicationActivity, postLogin: PostLogin, dataCleanResult: DataCleanResult, uri: Uri) {
    // Callers must pass a SuccessDataClean, because any other subtype throws ClassCastException.
    val successDataClean = dataCleanResult as DataCleanResult.SuccessDataClean
    // The uri is passed on only when the result is not suspended.
    val uriToSend =  if (successDataClean.isSuspended) null else uri
    InitApplicationActivity.onSuccessDataClean(activity, postLogin, uriToSend)
}
