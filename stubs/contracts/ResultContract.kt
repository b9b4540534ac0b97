// Stands in for androidx.activity's ActivityResultContract, which it names.
package contracts

typealias ResultContract = androidx.activity.result.contract.ActivityResultContract<*, *>
