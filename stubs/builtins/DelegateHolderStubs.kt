// Stand-in for the reflection library's built-ins resource loader.
package builtins

class ResourceLoader
