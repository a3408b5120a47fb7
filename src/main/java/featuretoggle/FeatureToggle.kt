package featuretoggle

/** The remote-config switches the screens are gated by. */
typealias FeatureToggle = app.remoteconfig.RemoteConfigFlag
