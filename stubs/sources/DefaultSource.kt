// Stands in for Crashlytics' DisabledBreadcrumbSource: a source that gives nothing.
package sources

class DefaultSource
