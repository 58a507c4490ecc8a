/*
 * Callback that receives a ListIterator over ShapeContent items to visit.
 */
package app.core;

import java.util.ListIterator;

public
interface ListIteratorVisitor {

    void visit(ListIterator<ShapeContent> it);
}
