package app.error

import android.os.Parcelable
import app.viewmodel.UiState
import kotlinx.parcelize.Parcelize

/**
 * A transactional error reported by a web screen: its texts, icon and button as the page sent
 * them, and the failed response.
 */
@Parcelize
data class WebViewTransactionalErrorModel(
    val title: String,
    val description: String,
    val errorResponse: UiState<*>?,
    val flow: String?,
    val icon: String?,
    val buttonRedirection: String?,
    val buttonLabel: String?,
    val errorCode: Int?,
    val errorMessage: String?,
) : Parcelable
