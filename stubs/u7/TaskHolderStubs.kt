// Stand-in for the emoji library's config (passed along only).
package u7

class e_2
