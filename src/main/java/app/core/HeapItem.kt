/*
 * Lets an element record which HeapNode holds it and its index there.
 */
package app.core

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
interface HeapItem {
    var heap: HeapNode<*>?
    var index: Int
}
