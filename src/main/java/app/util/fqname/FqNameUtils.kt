package app.util.fqname

import app.util.fqname.NameValidationState.AFTER_DOT
import app.util.fqname.NameValidationState.BEGINNING
import app.util.fqname.NameValidationState.MIDDLE

/**
 * Finds the value whose key is this name or its direct parent, preferring the closest one.
 */
fun <V> FqName.closestPackageValue(values: Map<FqName, V>): V? {
    // Only this name itself or its immediate parent counts; keys for deeper ancestors are ignored.
    val filteredKeys = values.keys
        .filter { this == it || this.isParentPackage(it) }

    if (!filteredKeys.any()) return null

    // An exact key ranks below any length and a parent key stays whole, so an exact match wins over the
    // parent.
    val closestKey = filteredKeys.minBy { if (it == this) -1 else it.relativeTo(this).asString().length }
    return values[closestKey]
}

fun FqName.parentOrNull(): FqName? = if (isRoot()) null else parent()

fun FqName.isSubpackageOrSame(packageName: FqName): Boolean =
    if (this == packageName || packageName.isRoot()) true else startsWithPackagePrefix(asString(), packageName.asString())

fun FqName.isParentPackage(packageName: FqName) = parentOrNull() == packageName

/**
 * The dot check keeps "a.bc" from counting as inside "a.b". If fqName starts with prefix, it must
 * be longer than prefix, or the index is out of range.
 */
fun startsWithPackagePrefix(fqName: String, prefix: String): Boolean = fqName.startsWith(prefix) && fqName[prefix.length] == '.'

fun FqName.relativeTo(prefix: FqName): FqName {
    // Example: a.b.c relative to a gives b.c. Names outside the prefix, and any name relative to
    // the root, come back unchanged.
    return if (isSubpackageOrSame(prefix) && !prefix.isRoot()) {
        if (this == prefix)
            FqName.ROOT
        else
            FqName(asString().substring(prefix.asString().length + 1))
    } else {
        this
    }
}

fun isValidQualifiedName(name: String?): Boolean {
    if (name == null) return false

    // Every segment must open with a Java identifier start character and continue with identifier
    // parts. The return false leaves the whole function.
    val lastState = name.fold(BEGINNING) { state, c ->
        when (state) {
            MIDDLE -> when (c) {
                '.' -> AFTER_DOT
                else -> if (c.isJavaIdentifierPart()) MIDDLE else return false
            }

            BEGINNING,
            AFTER_DOT,
            -> if (c.isJavaIdentifierStart()) MIDDLE else return false
        }
    }

    // A trailing dot is rejected; "a..b" already fails at the second dot.
    return lastState != AFTER_DOT
}
