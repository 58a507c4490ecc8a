package app.core

/**
 * Growable first-in first-out queue on a circular array.
 */
internal class TaskQueue<T : Any> {
    private var elements = arrayOfNulls<Any>(16)
    private var head = 0
    private var tail = 0

    val isEmpty: Boolean get() = head == tail

    fun addLast(element: T) {
        elements[tail] = element
        tail = (tail + 1) and elements.size - 1
        if (tail == head) grow()
    }

    @Suppress("UNCHECKED_CAST")
    fun removeFirstOrNull(): T? {
        if (head == tail) return null
        val element = elements[head]
        elements[head] = null
        head = (head + 1) and elements.size - 1
        return element as T
    }

    private fun grow() {
        val size = elements.size
        val newElements = arrayOfNulls<Any>(size shl 1)
        elements.copyInto(newElements, 0, head)
        elements.copyInto(newElements, size - head, 0, head)
        elements = newElements
        head = 0
        tail = size
    }
}
