/*
 * Holds E and PI as compile-time Double constants, which the compiler copies into the code that
 * uses them.
 */
package unnamed

object MathConstants : MathConstantsBase() {
    const val E: Double = 2.718281828459045
    const val PI: Double = 3.141592653589793
}
