// Stand-in for the constraint-layout measurer interface.
package c0

interface f_2 {
    fun b(w: z.d_2, r: app.core.MeasurePass)
}
