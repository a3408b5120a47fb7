package model

/** Whether a form field is in error, and the message it shows. */
typealias InputError = app.model.InputError
