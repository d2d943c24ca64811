// Stand-in for a reflection library's owner type (passed along only).
package e4

class b_2
