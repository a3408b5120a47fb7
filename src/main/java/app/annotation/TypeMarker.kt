/*
 * Marks classes with an annotation that stays readable through reflection at runtime and is
 * included in generated documentation.
 */
package app.annotation

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TypeMarker
