// Stand-in for Firebase Remote Config (not served by the registry): a fetch or update error.
package com.google.firebase.remoteconfig

import com.google.firebase.FirebaseException

open class FirebaseRemoteConfigException(message: String) : FirebaseException(message)
