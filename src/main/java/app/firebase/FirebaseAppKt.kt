package app.firebase

/**
 * Looks up the default FirebaseApp on every access instead of caching it.
 */
val Firebase.app: FirebaseApp
    get() = FirebaseApp.getInstance()
