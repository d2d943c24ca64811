// Stand-in for the work library's settable future.
package futures

import java.util.concurrent.CompletableFuture

class SettableResult : CompletableFuture<Any?>() {
    fun fail(t: Throwable) = completeExceptionally(t)
}
