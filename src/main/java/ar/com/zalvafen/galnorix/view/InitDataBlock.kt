/*
 * Refreshes the main view model's data, then passes the login and uri to onSuccessDataClean.
 */
package ar.com.zalvafen.galnorix.view

import android.net.Uri
import app.model.PostLogin
import app.model.response.DataCleanResult

suspend fun initDataBlock(activity: InitApplicationActivity, postLogin: PostLogin, dataCleanResult: DataCleanResult, uri: Uri) {
    InitApplicationActivity.getMainViewModel(activity).refreshData()

    // Any result other than SuccessDataClean throws ClassCastException here.
    val successDataClean = dataCleanResult as DataCleanResult.SuccessDataClean
    // A suspended result sends a null uri onward.
    val uriToSend =  if (successDataClean.isSuspended) null else uri
    InitApplicationActivity.onSuccessDataClean(activity, postLogin, uriToSend)
}
