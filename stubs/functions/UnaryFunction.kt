// Stands in for kotlin.jvm.functions.Function1.
package functions

interface UnaryFunction {
    fun invoke(value: Any?): Any?
}
