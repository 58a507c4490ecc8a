package app.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the list read from the "whitelist" asset.
 */
public class WhitelistManager {
    public List<String> whitelist = new ArrayList<>();
    public static WhitelistManager instance;

    public static WhitelistManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (WhitelistManager.class) {
            if (instance == null) {
                instance = new WhitelistManager();
            }
            return instance;
        }
    }

    /**
     * Clears and refills the same list; it returns that shared list, not a copy. Each line becomes
     * one entry, blank lines included. On IOException the list keeps whatever was read before the
     * failure.
     */
    public List<String> load(Context context) {
        InputStream inputStream;
        whitelist.clear();
        try {
            inputStream = context.getAssets().open("whitelist");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                whitelist.add(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return whitelist;
    }
}
