package mobi.melvono.dsp.http;

/**
 * Result of a DSP HTTP call: the response body, or the failure message.
 */
public interface Callback {

    void onResponse(String data);

    void onFailure(String error);
}
