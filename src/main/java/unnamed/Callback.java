package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback that Kotlin code can take as a function: {@code R invoke(A)}.
 */
public interface Callback<A, R> extends Function1<A, R> {
}
