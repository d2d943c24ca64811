// Stand-in for the image library's load options.
package loadconfig

class LoadOptions
