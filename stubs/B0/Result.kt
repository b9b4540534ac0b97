// Stands in for the result type ResultFuture completes with; used only as a type.
package B0

class Result
