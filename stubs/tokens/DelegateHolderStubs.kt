// Stand-in for the SDK's token source contract.
package tokens

import scheduling.ScheduledNotice
import scopes.TokenScope
import sync.CompletionCallback

interface TokenSource {
    fun requestToken(scope: TokenScope?, callback: CompletionCallback?)
    fun notifyListener(notice: ScheduledNotice)
}
