/*
 * Adapts an item-to-content-type function into an index lookup over a fixed item list.
 */
package org.selnotec.messenger.presentation.chat

internal class ItemContentTypeLookup(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
