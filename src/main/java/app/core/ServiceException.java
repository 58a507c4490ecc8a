/*
 * Error type created empty or from a NetworkResponse, adding nothing beyond ErrorInfo.
 */
package app.core;

public class ServiceException extends ErrorInfo {

    public ServiceException() {
        super();
    }

    public ServiceException(NetworkResponse response) {
        super(response);
    }
}
