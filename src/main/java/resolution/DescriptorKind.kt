/*
 * Sealed set of descriptor kinds, each exposing a bit mask built from DescriptorKindFilter
 * constants; toString prints the object's simple class name.
 */
package resolution

sealed class DescriptorKind {

    /**
     * @return bit mask composed of values from [DescriptorKindFilter]
     */
    abstract val mask: Int

    object NoKinds : DescriptorKind() {
        override val mask: Int
            get() = 0
    }

    object AllKinds : DescriptorKind() {
        /**
         * ALL_KINDS_MASK with the FUNCTIONS_MASK and VARIABLES_MASK bits cleared.
         */
        override val mask: Int =
            DescriptorKindFilter.ALL_KINDS_MASK and (DescriptorKindFilter.FUNCTIONS_MASK or DescriptorKindFilter.VARIABLES_MASK).inv()
    }

    override fun toString(): String = this::class.java.simpleName

}
