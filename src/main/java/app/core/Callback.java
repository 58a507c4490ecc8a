/*
 * Receives either the response or the failure of a Call2 whose body type is T.
 */
package app.core;

public interface Callback<T> {

    void onResponse(Call2<T> call, RawHttpResponse<T> response);
    void onFailure(Call2<T> call, Throwable t);
}
