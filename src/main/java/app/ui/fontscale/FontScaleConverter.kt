/*
 * Converts between sp and dp using two parallel lookup tables, in both directions through one
 * shared routine. An exact match returns the paired entry. A value between entries is interpolated
 * with RangeMath.mapRange, and a value below the first entry interpolates from zero. A value past
 * the last entry scales by the last pair's ratio. Negative inputs are looked up by absolute value
 * and keep their sign.
 */
package app.ui.fontscale

import java.util.Arrays

class FontScaleConverter(
    private val fromSpValues: FloatArray,
    private val toDpValues: FloatArray
) : ScaleConverter {

    override fun convertDpToSp(dp: Float) = 
        lookupAndInterpolate(dp, toDpValues, fromSpValues)

    override fun convertSpToDp(sp: Float) = 
        lookupAndInterpolate(sp, fromSpValues, toDpValues)

    /**
     * Equal, non-empty arrays are required. Each array must also be sorted ascending, because
     * binarySearch searches one of them in each direction.
     */
    init {
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other == null -> false
        other !is FontScaleConverter -> false
        else -> fromSpValues.contentEquals(other.fromSpValues) && 
                toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int = 31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()
    override fun toString(): String = 
        "FontScaleConverter{fromSpValues=${fromSpValues.contentToString()}, " +
        "toDpValues=${toDpValues.contentToString()}}"

    internal companion object {
        private fun lookupAndInterpolate(
            sourceValue: Float,
            sourceValues: FloatArray,
            targetValues: FloatArray
        ): Float {
            val absValue = Math.abs(sourceValue)
            val signum = Math.signum(sourceValue)
            // Example: with fromSpValues [10, 20] and sp 15, the search returns -2, giving
            // upperIndex 1 and lowerIndex 0.
            val index = Arrays.binarySearch(sourceValues, absValue)
            val result: Float
            if (index >= 0) {
                result = targetValues[index]
            } else {
                // A negative search result encodes the insertion point
                val upperIndex = -(index + 1)
                val lowerIndex = upperIndex - 1
                var startSource = 0f
                // Example: sp 30 with fromSp [10, 20] and toDp [15, 40] gives lowerIndex 1 and
                // returns 30 * (40 / 20) = 60. This path uses the signed input, so -30 gives -60.
                if (lowerIndex >= sourceValues.size - 1) {
                    // Beyond the table: scale by the ratio of the last entry
                    val lastSource = sourceValues[sourceValues.size - 1]
                    val lastTarget = targetValues[sourceValues.size - 1]
                    // A zero last source would divide by zero, so the result is 0 instead.
                    if (lastSource == 0f) {
                        return 0f
                    }
                    return sourceValue * (lastTarget / lastSource)
                }
                val endTarget: Float
                val endSource: Float
                val startTarget: Float
                // Example: sp 5 with [10, 20] gives insertion point 0 and lowerIndex -1, so the
                // segment starts at source 0 and target 0.
                if (lowerIndex == -1) {
                    // Below the first entry: interpolate from zero
                    endSource = sourceValues[0]
                    endTarget = targetValues[0]
                    startTarget = 0f
                } else {
                    startSource = sourceValues[lowerIndex]
                    endSource = sourceValues[upperIndex]
                    startTarget = targetValues[lowerIndex]
                    endTarget = targetValues[upperIndex]
                }
                result = RangeMath.mapRange(startTarget, endTarget, startSource, endSource, absValue)
            }
            // Restores the sign removed by abs. An input of 0 gives signum 0 and therefore 0.
            return signum * result
        }
    }
}
