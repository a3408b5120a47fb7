package model

/** The daily internet operation whose error the error screen shows. */
typealias ActivationErrorType = errors.ErrorCause
