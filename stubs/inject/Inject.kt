// Stands in for javax.inject.Provider (InstanceSource) and Dagger's InstanceFactory (FixedInstance).
package inject

interface InstanceSource {
    fun get(): Any?
}

/** Holds the one instance it provides. */
class FixedInstance(@JvmField val instance: Any?)
