/*
 * Combines the y0_2 and c_2 contracts and adds source(), which returns an E0_2.
 */
package app.provider

import Fl.E0_2
import Fl.y0_2
import Jl.c_2

interface CardProvider : y0_2, c_2 {
    fun source(): E0_2
}
