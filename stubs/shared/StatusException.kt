// Stands in for Play services ApiException: a failure carrying its Status.
package shared

import com.google.android.gms.common.api.Status

/**
 * The message here is Status.toString(), or null for a null status; ApiException builds "code:
 * message".
 */
class StatusException(status: Status?) : Exception(status?.toString())
