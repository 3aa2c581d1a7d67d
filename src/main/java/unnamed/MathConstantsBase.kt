package unnamed

/** Base of MathConstants (a kotlin.math facade copy); holds nothing itself. */
open class MathConstantsBase
