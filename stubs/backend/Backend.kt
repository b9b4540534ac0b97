// Stands in for the transport runtime's CreationContextFactory, its provider and MetadataBackendRegistry.
package backend

import android.content.Context

class BackendContextFactory

class BackendContextFactoryProvider {
    fun get(): Any = BackendContextFactory()
}

class BackendRegistry(context: Context, factory: BackendContextFactory)
