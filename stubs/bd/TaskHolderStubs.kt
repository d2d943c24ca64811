// Stand-in for a reflection library's classifier descriptor (passed along only).
package bd

class h_2
