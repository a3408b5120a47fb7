package app.util.fqname

/**
 * Fully qualified name for classes, objects and packages.
 */
class FqName {
    private val fqNameUnsafe: FqNameUnsafe
    /**
     * Only a cache, so it is skipped on serialization; parent() rebuilds it when needed.
     */
    @Transient
    private var parent: FqName? = null

    /**
     * N.B.: does not validate the argument.
     */
    constructor(fqName: String) {
        this.fqNameUnsafe = FqNameUnsafe(fqName, this)
    }

    constructor(fqNameUnsafe: FqNameUnsafe) {
        this.fqNameUnsafe = fqNameUnsafe
    }

    // parent is an optimization so that FqName.parent() does not allocate each time
    private constructor(fqNameUnsafe: FqNameUnsafe, parent: FqName) {
        this.fqNameUnsafe = fqNameUnsafe
        this.parent = parent
    }

    /**
     * @return The string representation of this [FqName]
     */
    fun asString(): String = fqNameUnsafe.asString()

    /**
     * @return a fully qualified name consisting of this name and the given [name]
     */
    fun child(name: Name): FqName = FqName(fqNameUnsafe.child(name), this)

    fun isRoot(): Boolean = fqNameUnsafe.isRoot()

    /**
     * Get a fully qualified name of the parent.
     *
     * @throws IllegalStateException if this fully qualified name is the root
     */
    fun parent(): FqName {
        // Parents created by child() come back at once. Otherwise the parent is computed once and
        // then stored.
        val p: FqName? = parent
        if (p != null) {
            return p
        } else if (isRoot()) {
            // The root has no parent; parentOrNull() is the variant that returns null here.
            error("root")
        }
        // Built with the public constructor, so the new parent has no cached parent of its own
        // yet.
        val parent = FqName(fqNameUnsafe.parent())
        this.parent = parent
        return parent
    }

    fun pathSegments(): List<Name> = fqNameUnsafe.pathSegments()

    fun lastSegmentName(): Name = fqNameUnsafe.lastSegmentName()

    fun firstSegmentName(): Name = fqNameUnsafe.firstSegmentName()

    /**
     * Equality and hashCode depend only on the unsafe name, never on the cached parent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FqName && fqNameUnsafe == other.fqNameUnsafe
    }

    override fun hashCode(): Int = fqNameUnsafe.hashCode()

    override fun toString(): String = fqNameUnsafe.toString()

    fun toUnsafe(): FqNameUnsafe = fqNameUnsafe

    companion object {
        fun topLevel(shortName: Name): FqName {
            return FqName(FqNameUnsafe.topLevel(shortName))
        }

        val ROOT = FqName("")

    }

    fun startsWithSegment(segment: Name): Boolean = fqNameUnsafe.startsWithSegment(segment)
}
