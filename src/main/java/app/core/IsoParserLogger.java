/*
 * Sends each message to Log.d under the tag isoparser, prefixed with this instance's tag and a
 * colon.
 */
package app.core;

import android.util.Log;

public class IsoParserLogger extends LogSink {

    public String tag;

    public IsoParserLogger(String tag){
        this.tag = tag;
    }

    @Override
    public void log(String msg) {
        Log.d("isoparser", this.tag + ":" + msg);
    }
}
