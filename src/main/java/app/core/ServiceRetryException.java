/*
 * ServiceException subtype built from a NetworkResponse and told apart by its type alone.
 */
package app.core;

public class ServiceRetryException extends ServiceException {
    public ServiceRetryException(NetworkResponse response) {
        super(response);
    }
}
