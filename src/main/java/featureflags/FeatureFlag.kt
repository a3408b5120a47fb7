package featureflags

/** The remote-config switches the screens are gated by. */
typealias FeatureFlag = app.remoteconfig.RemoteConfigFlag
