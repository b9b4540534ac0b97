// Stands in for ConstraintLayout's SolverVariable: its goal strengths and its name.
package solver

class Variable(@JvmField val name: String?) {
    @JvmField val goalStrengths = FloatArray(9)

    override fun toString(): String = "$name"
}
