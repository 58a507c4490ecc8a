/*
 * Hands the given Throwable straight to the BaseRuntimeException constructor and adds nothing
 * else.
 */
package app.core;

public class WrappedException extends BaseRuntimeException {

    public WrappedException(Throwable throwable){
        super(throwable);
    }
}
