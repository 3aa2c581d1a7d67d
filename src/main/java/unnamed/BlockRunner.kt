/*
 * Contract for running a no-argument block that returns Unit; each implementation decides how and
 * when it runs.
 */
package unnamed

interface BlockRunner {
    fun execute(block: NoArgFunction<Unit>)
}
