/*
 * Adds an app property on Firebase that returns FirebaseApp.getInstance(), the default app.
 */
package app.firebase

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

val Firebase.app: FirebaseApp
    get() = FirebaseApp.getInstance()
