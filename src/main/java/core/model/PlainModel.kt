/*
 * Declares an empty, open base class that other models can extend.
 */
package core.model

open class PlainModel
