// Stand-in for the SDK's token scope.
package scopes

interface TokenScope
