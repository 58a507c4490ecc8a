/*
 * Callable subtype that adds no methods, so any implementer is a plain Callable.
 */
package app.core;

import java.util.concurrent.Callable;

public interface TaskCallable<T> extends Callable<T> {

}
