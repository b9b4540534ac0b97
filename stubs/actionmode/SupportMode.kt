// Stands in for androidx.appcompat.view.ActionMode, which it names.
package actionmode

typealias SupportMode = androidx.appcompat.view.ActionMode
