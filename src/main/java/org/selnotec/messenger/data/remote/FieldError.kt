/*
 * Holds one error tied to a named request field and its message text.
 */
package org.selnotec.messenger.data.remote

data class FieldError(val field: String, val message: String)
