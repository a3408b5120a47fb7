// Stand-in for Firebase Remote Config (not served by the registry): the keys a real-time update changed.
package com.google.firebase.remoteconfig

class ConfigUpdate(val updatedKeys: Set<String>)
