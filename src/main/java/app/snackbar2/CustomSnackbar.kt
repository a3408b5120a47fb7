package app.snackbar2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

/**
 * The protected constructor passes its four arguments on to the base class.
 */
class CustomSnackbar protected constructor(
    context: Context,
    parent: ViewGroup,
    content: View,
    contentViewCallback: ContentViewCallback
) : BaseTransientBottomBar<CustomSnackbar>(context, parent, content, contentViewCallback)
