// Stands in for the request type ResultFuture pairs with its result; used only as a type.
package R1

class Request
