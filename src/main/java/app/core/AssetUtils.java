/*
 * Reads a text file from the app's assets, using the shared app context, and returns its lines
 * joined into one string.
 */
package app.core;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetUtils {
    public static String readAsset(String fileName) {
        StringBuilder sb = new StringBuilder();

        try {
            AssetManager assets = AppContext.getInstance().getAssets();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(assets.open(fileName)));
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                // readLine drops line endings, so lines are joined with nothing between them:
                // "a\nb" becomes "ab".
                sb.append(mLine);
            }
        } catch (IOException e) {
            // On an IOException the trace is printed and any text read so far is returned, which
            // is an empty string if the open failed.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
