/*
 * Finds storage volume paths, measures storage space and formats byte counts for display. A static
 * initializer looks up StorageManager's getVolumePaths by reflection once, and getVolumePaths
 * invokes it. The two path-listing methods filter that result and fall back to the primary
 * external storage directory when no volume qualifies. The space methods read block counts from
 * StatFs and multiply them by the block size. AppContext must already hold a context when this
 * class is first loaded, because the initializer uses it.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FileSizeFormatter
{
	
	/**
	 * Stays null if a lookup fails; invoke then throws NullPointerException, which the generic
	 * handler in getVolumePaths turns into null.
	 */
	public static Method getVolumePathsMethod;
    static {
        StorageManager sm  = (StorageManager)AppContext.getContext().getSystemService(Context.STORAGE_SERVICE);
        // The empty parameter list matches only the no-argument overloads.
        Class<?> param[] = {};
        try {
            Class<?> c = sm.getClass();
            // If this lookup throws, the next line never runs and getVolumePathsMethod stays null.
            Method getVolumeList = c.getMethod("getVolumeList", param);
            getVolumePathsMethod = c.getMethod("getVolumePaths", param);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public static String [] getVolumePaths(){
        try{
            StorageManager sm  = (StorageManager)AppContext.getContext().getSystemService(Context.STORAGE_SERVICE);
            // Every failure is printed and yields null rather than propagating.
            return (String[])getVolumePathsMethod.invoke(sm);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static List<String> getStoragePaths(){
        List<String> list = new ArrayList<String>();
        // At API level 10 and below the volume scan is skipped and only the fallback below
        // applies.
        if (Build.VERSION.SDK_INT > 10) {
            String[] paths = getVolumePaths();
            // A null result becomes an empty array so the loop simply runs zero times.
            if(paths == null || paths.length <= 0){
                paths = new String[0];
            }
            for (String path : paths) {
                // System mount points are excluded by exact match only, so a subpath such as
                // "/data/media" still passes.
                if(path.equals("/data") || path.equals("/system") || path.equals("/dev") || path.equals("/cache") || path.equals("/sys")) continue;
                File f = new File(path);
                File files[] = f.listFiles();
                // A volume is kept only if it lists at least one entry; listFiles returns null for
                // unreadable or missing directories.
                if(files != null && files.length > 0){
                    // Before KitKat a readable listing is enough; from KitKat on the path must
                    // also pass canWrite.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                        list.add(path);
                    else{
                        if (canWrite(path)) {
                            list.add(path);
                        }
                    }
                }
            }
        }

        // Fallback when no volume qualified, including every run at API level 10 or below.
        if(list.size() == 0){
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)){
                File external = Environment.getExternalStorageDirectory();
                File files[] = external.listFiles();
                if(files != null && files.length > 0){
                    list.add(external.getAbsolutePath());
                }
            }
        }
        
        return list;
    }

    /**
     * Same scan as getStoragePaths without the writability check, so read-only volumes are
     * returned too.
     */
    public static List<String> getAvailableStoragePaths(){
        List<String> list = new ArrayList<String>();
        if (Build.VERSION.SDK_INT > 10) {
            String[] paths = getVolumePaths();
            if(paths == null || paths.length <= 0){
                paths = new String[0];
            }
            for (String path : paths) {
                if(path.equals("/data") || path.equals("/system") || path.equals("/dev") || path.equals("/cache") || path.equals("/sys")) continue;
                File f = new File(path);
                File files[] = f.listFiles();
                if(files != null && files.length > 0){
                    list.add(path);
                }
            }
        }

        if(list.size() == 0){
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)){
                File external = Environment.getExternalStorageDirectory();
                File files[] = external.listFiles();
                if(files != null && files.length > 0){
                    list.add(external.getAbsolutePath());
                }
            }
        }

        return list;
    }
    
    public static StorageSpace getExternalStorageInfo()
    {
        // Only removable, mounted primary external storage is measured; anything else yields null.
        if (Environment.isExternalStorageRemovable() && Environment.getExternalStorageState().equals((Environment.MEDIA_MOUNTED)))
        {
            try {
	            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
	            long BlockCount = stat.getBlockCount();
	            long BlockSize = stat.getBlockSize();
	            long availableBlocks = stat.getAvailableBlocks();
	            long freeBlocks = stat.getFreeBlocks();
	            StorageSpace res = new StorageSpace();
	            // For example, 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes; the
	            // multiplication is done in long.
	            res.total = BlockCount * BlockSize;
	            res.available = availableBlocks * BlockSize;
	            return res;
            } catch (IllegalArgumentException e) {
            	return null;
            }
        }
        return null;
    }

    public static StorageSpace getInternalStorageInfo(Context ctx){
        // Measures the partition holding the data directory; unlike the external variant, nothing
        // here is caught.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalSize = stat.getBlockCount() * blockSize;
        long availableSize = stat.getAvailableBlocks() * blockSize;
        StorageSpace res = new StorageSpace();
        res.total = totalSize;
        res.available = availableSize;
        return res;
    }

    // probes writability by creating and deleting a marker file
    public static boolean canWrite(String path) {
        // Any exception gives false; the return values of createNewFile and delete are not
        // checked, so true means only that neither call threw.
        try {
            File dir = new File(path);
            File file = new File(dir, "swift.txt");
            if (!file.exists()){
                file.createNewFile();
            }
            file.delete();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Uses binary units with the default locale; for example, 1,610,612,736 bytes give "1.5 GB",
     * 5,242,880 give "5 MB", 2048 give "2 KB" and 999 give "999 B".
     */
    public static String formatSize( long size )
    {
        // The constant is computed in int and equals 1,073,741,824, which fits without overflow.
        if ( size >= 1024 * 1024 * 1024 )
        {
            return String.format( "%.1f GB", (float) size / (1024 * 1024 * 1024) );
        }
        if ( size >= 100 * 1024 * 1024 )
        {
            return String.format( "%.0f MB", (float) size / (1024 * 1024) );
        }
        // The three MB branches format identically, each rounding to whole megabytes.
        if ( size >= 10 * 1024 * 1024 )
        {
            return String.format( "%.0f MB", (float) size / (1024 * 1024) );
        }
        if ( size >= 1 * 1024 * 1024 )
        {
            return String.format( "%.0f MB", (float) size / (1024 * 1024) );
        }
        if ( size >= 1024)
        {
            return String.format( "%.0f KB", (float) size / (1024) );
        }
        return String.format( "%.0f B", (float) size * 1);
    }
}
