package app.compose.runtime

import runtime.CompositionLocals
import runtime.ProvidableLocal

// Defaults to no observed compositions until a value is provided
val observers: ProvidableLocal<Set<ObservedComposition>?> = CompositionLocals.staticLocalOf { null }
