/*
 * Common view of a reflected member, exposing its parameter and return types, its accessibility,
 * and a call that takes an argument array and may throw reflection exceptions.
 */
package reflect

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

interface ReflectCallable<out M : Member> {

    val parameterTypes: List<Type>
    val member: M
    val isAccessible: Boolean
    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<Any?>): Any?
    val returnType: Type
}
