/*
 * Builds class IDs from the J_2 names and checks a compiled class for one annotation.
 * hasRepeatableAnnotation walks the class's members with a visitor that only records a match, so
 * the answer is ready only after visitMembers returns.
 */
package app.annotations

import Xk.I_2
import Xk.J_2
import app.binary.KotlinBinaryClass
import app.descriptors.SourceElement
import app.util.fqname.ClassId

object RepeatableAnnotations {
    val repeatableAnnotationId = ClassId.topLevel(J_2.j)

    val annotationClassIds = listOf(
        J_2.a,
        J_2.l,
        J_2.m,
        J_2.d,
        J_2.f,
        J_2.i
    ).map { ClassId.topLevel(it) }.toSet()

    fun hasRepeatableAnnotation(klass: KotlinBinaryClass): Boolean {
        // Captured and set by the visitor; stays false when the class has no matching annotation.
        var found = false
        klass.visitMembers(object : KotlinBinaryClass.MemberVisitor {
            override fun visitAnnotation(
                classId: ClassId,
                source: SourceElement
            ): KotlinBinaryClass.AnnotationVisitor? {
                if (classId == I_2.a.a()) {
                    found = true
                }
                return null
            }

            override fun visitEnd() {}
        }, null)

        return found
    }

}
