// Stand-in for a library value passed through the write acknowledgement.
package androidx.recyclerview.widget

class c_2
