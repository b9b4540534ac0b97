// Stands in for kotlin.jvm.internal.Intrinsics (Checks) and kotlin.jvm.internal.Lambda (ArityLambda).
package runtime

object Checks {
    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second

    @JvmStatic
    fun checkNotNullParameter(value: Any?, name: String) {
        if (value == null) {
            throw NullPointerException("Parameter specified as non-null is null: $name")
        }
    }

    @JvmStatic
    fun checkNotNullExpressionValue(value: Any?, expression: String) {
        if (value == null) {
            throw NullPointerException("$expression must not be null")
        }
    }
}

/** A lambda taking arity arguments. */
abstract class ArityLambda(@JvmField val arity: Int)
