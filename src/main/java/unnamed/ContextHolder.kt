package unnamed

import android.content.Context

/**
 * Holds a Context.
 */
open class ContextHolder(
    open val context: Context
)
