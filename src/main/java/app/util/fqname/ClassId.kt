/*
 * Holds a package name, an optional relative class name and a short name, compares ids by those
 * three values and prints them as a slash-separated path.
 */
package app.util.fqname

/**
 * Identifies a callable by its package, an optional containing class name and its own name.
 *
 * Only [packageFqName], [relativeClassName] and [shortClassName] take part in equals and hashCode.
 */
class ClassId constructor(
    val packageFqName: FqName,
    val relativeClassName: FqName?,
    val shortClassName: Name,
    val extraInfo: ClassIdExtra?,
    val localFqName: FqName?,
) {
    /**
     * Leaves the relative class name null, so the result equals any id with the same package and
     * short name and no relative class name.
     */
    constructor(packageName: FqName, callableName: Name) : this(packageName, null, callableName, null, null)

    companion object {
        val ROOT_NAME =  SpecialNames.ROOT
        val LOCAL_CLASS_ID = FqName.topLevel(ROOT_NAME)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassId) return false

        return packageFqName == other.packageFqName &&
                relativeClassName == other.relativeClassName &&
                shortClassName == other.shortClassName

    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, so equal ids hash alike; a null
        // relative class name adds 0.
        var result = 17
        result = 31 * result + packageFqName.hashCode()
        result = 31 * result + (relativeClassName?.hashCode() ?: 0)
        result = 31 * result + shortClassName.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // For package "a.b", relative "C" and short name "f" the result is "a/b/C.f"; without a
        // relative name it is "a/b/f".
        sb.append(packageFqName.asString().replace('.', '/'))
        sb.append("/")
        relativeClassName?.let { sb.append(it).append(".") }
        sb.append(shortClassName)
        return sb.toString()
    }


}
