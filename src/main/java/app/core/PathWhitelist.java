/*
 * A single shared instance loads the non-empty lines of the "filterlist" asset once and reports
 * whether a path contains any of them. init must supply a Context before the first lookup, because
 * loading opens the asset through it.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PathWhitelist {
    public static PathWhitelist instance;
    public List<String> filterList = new ArrayList<>();
    public Context appContext;

    public static PathWhitelist getInstance() {
        if (instance != null) return instance;
        synchronized (PathWhitelist.class) {
            if (instance == null) {
                instance = new PathWhitelist();
            }
            return instance;
        }
    }

    public void init(Context context) {
        this.appContext = context;
    }



    public List<String> loadFilters() {
        // A filled list is returned from cache; an empty result, for example from an empty asset
        // or a failed read, is loaded again on every call.
        if (filterList != null && filterList.size() > 0) {
            return filterList;
        }

        filterList.clear();
        InputStream is = null;
        InputStreamReader ins = null;
        BufferedReader br = null;
        try {
            is = appContext.getAssets().open("filterlist");
            ins = new InputStreamReader(is);
            br = new BufferedReader(ins);
            String line = null;
            while ((line = br.readLine()) != null) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                filterList.add(line);
            }

            br.close();
            ins.close();

        } catch (IOException e) {
            // On a read error, the lines read so far are kept and returned.
            e.printStackTrace();
        }

        return filterList;
    }

    public boolean isFiltered(String path) {
        List<String> list = loadFilters();
        for (String filter : list) {
            // This is a plain substring match, so the filter "cache" matches both "/data/cache/x"
            // and "/cachefiles".
            if (path.contains(filter)) {
                return true;
            }
        }
        return false;
    }

}
