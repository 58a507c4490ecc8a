/*
 * Keeps one Gson-parsed config bean in memory and fills it from three sources: a private app file,
 * an external directory file and a bundled asset, with a default bean as the fallback. Every read
 * goes through readBean, which overwrites currentBean, so the last successful read is the one
 * callers see. reload picks among the sources depending on the loaded flag and, on first load,
 * compares the versions of the private file and the asset. updateBean and saveToFile write the
 * bean back to the private file. lock keeps those file reads and writes from running at the same
 * time.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.cyrelor.word.config.jsonbean.BaseConfigBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConfigLoader<T extends BaseConfigBean>{
    public final static String TAG = "L11l1\u4e281";
    /**
     * reload chooses its branch on this flag; this class only reads it.
     */
    public final AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * Final fallback for reload, and its runtime class is the type Gson parses into.
     */
    public final T defaultBean;
    /**
     * Volatile because loads replace it while other threads may call getCurrentBean.
     */
    public volatile T currentBean;
    public final String fileName;
    /**
     * Guards the private file, so loadFromFile cannot read while saveToFile is part-way through
     * writing it.
     */
    public Object lock = new Object();


    public interface LoadCallback {
        void onLoaded(Long t);
    }

    public ConfigLoader(T defaultBean, String fileName)
    {
        this.defaultBean = defaultBean;
        // Starting from the default means getCurrentBean returns a usable bean before any load has
        // run.
        this.currentBean = defaultBean;
        this.fileName = fileName;
    }

    /***
     * Loads the config from the app's private files; a file that cannot be parsed is deleted.
     */
    public final boolean loadFromFile(String fileName)
    {
        // If the file cannot be opened, for example because it does not exist yet, the error is
        // logged and false is returned without deleting anything. Only a parse failure removes the
        // file.
        Logger2.log(TAG, "loadFromFile++" + fileName);
        boolean result = false;
        synchronized (lock) {
            InputStreamReader reader = null;

            try {
                reader = new InputStreamReader(AppContext.get().openFileInput(fileName), "UTF-8");
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

            if(reader != null) {
                result = readBean(reader, defaultBean);

                // Deleting a file that fails to parse stops later calls from retrying it, so
                // reload falls back to the asset from then on.
                if(!result) {
                    File file = new File(AppContext.get().getFilesDir(), fileName);
                    file.delete();
                }
            }
        }

        return result;
    }
    public T getCurrentBean() {
        return currentBean;
    }

    /***
     * Once loaded, reads the external file (when storage is permitted) or the asset;
     * otherwise keeps whichever of the stored file and the asset has the higher version.
     * Falls back to the default bean when nothing can be read.
     */
    public void reload()
    {
        // The parameter shadows nothing here; the local copy just passes the configured name to
        // each loader.
        String fileName = this.fileName;
        boolean result = false;
        if(loaded.get()) {
            Logger2.log(TAG, "" + loaded.get());
            if (StoragePermissionChecker.hasStoragePermissions()) {
                if (!loadFromExternalFile(fileName)) {
                    if (!loadFromAssetFile(fileName)) {
                        currentBean = defaultBean;
                    }
                }
            } else {
                if (!loadFromAssetFile(fileName)) {
                    currentBean = defaultBean;
                }
            }
        } else {
            Logger2.log(TAG, "check config file.");
            long versionFile = 0;
            long versionAsset = 0;

            // Both reads overwrite currentBean, so after the asset read the asset content is
            // current. Example: file version 5 and asset version 3 leave the asset loaded, and the
            // check below then reloads the file, so version 5 ends up current.
            result = loadFromFile(fileName);
            if(result){
                versionFile = currentBean.getVersion();
                Logger2.log(TAG, "file version: " + versionFile);

                // The asset is compared only when the private file parsed; otherwise both versions
                // stay 0 and the branch below loads the asset alone.
                if(loadFromAssetFile(fileName)){
                    versionAsset = currentBean.getVersion();
                    Logger2.log(TAG, "asset version: " + versionAsset);
                }
            }

            // Equal versions keep the asset content. Example: file 4 and asset 4 leave the asset
            // bean current, with result still true.
            if(versionFile > versionAsset) {
                result = loadFromFile(fileName);
                Logger2.log(TAG, "file version is new");
            }

            if (!result) {
                result = loadFromAssetFile(fileName);

                if(!result) {
                    currentBean = defaultBean;
                }
                Logger2.log(TAG, "file not loaded, asset version: " + currentBean.getVersion());
            }

            Logger2.log(TAG, "result version: " + currentBean.getVersion());
        }
    }

    /**
     * Unlike loadFromFile, this closes its reader in finally and never deletes anything. A missing
     * asset is logged and returns false.
     */
    public final boolean loadFromAssetFile(String fileName)
    {
        Logger2.log(TAG, "loadFromAssetFile++" + fileName);
        boolean result = false;
        InputStreamReader reader = null;
        try
        {
            reader = new InputStreamReader(AppContext.get().getAssets().open(fileName), "UTF-8");
            result = readBean(reader, defaultBean);
        }
        catch(Exception e)
        {
            Logger2.log(TAG, e.getMessage());
        }
        finally
        {
            if(reader != null)
            {
                try
                {
                    reader.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Serializes currentBean with nulls included and overwrites the private file. Returns false if
     * opening or writing throws.
     */
    public final boolean saveToFile()
    {
        Logger2.log(TAG, "saveToFile++" + fileName);
        boolean result = false;
        String json = new GsonBuilder().serializeNulls().create().toJson(currentBean);

        if(json != null)
        {
            synchronized(lock) {
                try {
                    FileOutputStream stream = AppContext.get().openFileOutput(fileName, Context.MODE_PRIVATE);
                    OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8");
                    writer.write(json);
                    writer.close();
                    result = true;
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }

        return result;
    }

    /***
     * Parses the json into the current bean, using the class of the given bean.
     */
    public final boolean readBean(Reader reader, T defaultBean)
    {
        boolean result = false;

        try
        {
            currentBean = (T) new GsonBuilder().serializeNulls().create().fromJson(reader, defaultBean.getClass());

            if(currentBean != null)
            {
                result = true;
            }
        }
        catch(Exception e)
        {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }

    /***
     * 1. set the bean if it is valid
     * 2. saveToFile
     */
    public boolean updateBean(T newBean) {
        // A true result means the bean was accepted in memory; the return value of saveToFile is
        // not checked.
        boolean result = false;
        if (newBean != null && newBean.isValid()) {
            currentBean = newBean;
            saveToFile();
            result = true;
        }
        return result;
    }

    public final boolean loadFromExternalFile(String fileName)
    {
        // Reads from the directory returned by FileTypeUtils.getDirectory(). Unlike loadFromFile,
        // it takes no lock and does not delete a file that fails to parse. A missing file returns
        // false and leaves currentBean unchanged.
        Logger2.log(TAG, "loadFromExternalFile++" + fileName);
        File dir = FileTypeUtils.getDirectory();

        InputStreamReader reader = null;
        File file = new File(dir, fileName);
        if(file.exists()) {
            try {
                Logger2.log(TAG, "file = " + file.getAbsolutePath());
                reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            } catch (Exception e) {
                Log.w(TAG, e.getMessage());
            }
        }

        boolean result = false;

        if (reader != null) {
            result = readBean(reader, defaultBean);
        }

        return result;
    }


}
