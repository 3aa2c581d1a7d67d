/*
 * Contract-DSL scope whose contract call turns a boolean condition into a ContractResult; both the
 * interface and the call are marked experimental.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

@ContractsDsl
@ExperimentalContracts
@SinceKotlin("1.3")
interface ContractScopeHolder : ContractScope {
    @ExperimentalContracts
    @ContractsDsl
    fun contract(b: Boolean): ContractResult
}
