/*
 * Ignores the response and passes a fixed string to a non-null callback.
 */
package app.core;

public class DefaultResponseHandler implements ResponseListener {

    @Override
    public void onResponse(String response, AdCallback callback) {
        if(callback!=null){
            callback.onResult("DefaultHandler response data");
        }
    }
}
