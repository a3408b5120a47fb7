package app.snackbar2

import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * The protected constructor passes null for all four base-class arguments.
 */
class CustomSnackbar protected constructor() : BaseTransientBottomBar<CustomSnackbar>(null, null, null, null)
