/*
 * Content-type function that gives every item the same null type.
 */
package org.selnotec.messenger.presentation.chat

internal object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
