// Stand-in for the layout solver's goal slot and row source.
package solver

class GoalSlot(val weights: FloatArray)

class RowSource
