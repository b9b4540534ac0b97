// Stands in for Crashlytics' deferred analytics handler: it holds the FlagHost it serves.
package app.flags

class SpacingDecoration(@JvmField val host: FlagHost)
