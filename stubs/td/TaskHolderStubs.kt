// Stand-in for a reflection library's descriptor (passed along only).
package td

class d_2
