package tracing

/** The click tracing of the screens. */
typealias TraceSection = net.Initializer
