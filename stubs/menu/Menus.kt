// Stands in for androidx.core's SupportMenu and appcompat's MenuWrapperICS, which these name.
package menu

typealias SupportMenu = androidx.core.internal.view.SupportMenu

typealias MenuWrapper = androidx.appcompat.view.menu.MenuWrapperICS
