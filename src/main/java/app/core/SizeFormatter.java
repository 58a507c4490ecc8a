/*
 * Measures file and directory sizes on disk and turns byte counts into short text with a unit
 * chosen by powers of 1024. The text methods format non-zero amounts with a pattern from
 * getDecimalPattern, giving two, one or no decimals for values below 10, below 100 or larger. The
 * path measurers return at least 1 for an empty or unreadable target, and the excluding variant
 * returns -1 for a directory PathWhitelist filters.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SizeFormatter {
	private static final DecimalFormat sGb = new DecimalFormat("#0", new DecimalFormatSymbols(Locale.US));//格式化小数  
	private static final DecimalFormat sGb2 = new DecimalFormat("#0.#", new DecimalFormatSymbols(Locale.US));  
    
    /**
     * Returns number and unit as separate strings, with US symbols so the decimal point is always
     * '.'. Example: 150000 bytes is 146.48 KB, at least 100, so "###" gives {"146", "KB"}; zero or
     * negative input gives {"0", "B"}.
     */
    public static String[] splitSizeGb(long cachesize) {
        String[] cacheStrings = new String[2];
        double gb, mb, kb;
        if (cachesize <= 0) {
            cacheStrings = new String[]{"0", "B"};
        } else if (cachesize < 1024) {
            gb = (double) (cachesize);
            cacheStrings[0] = new DecimalFormat(getDecimalPattern(gb), new DecimalFormatSymbols(Locale.US)).format(gb);
            cacheStrings[1] = "B";
        } else if (cachesize < (1024 * 1024)) {
            kb = (double) (cachesize / 1024.0);
            cacheStrings[0] = new DecimalFormat(getDecimalPattern(kb), new DecimalFormatSymbols(Locale.US)).format(kb);
            cacheStrings[1] = "KB";
        } else if (cachesize < (1024 * 1024 * 1024)) {
            mb = (double) (cachesize / (1024.0 * 1024.0));
            cacheStrings[0] = new DecimalFormat(getDecimalPattern(mb), new DecimalFormatSymbols(Locale.US)).format(mb);
            cacheStrings[1] = "MB";
        } else {
            gb = (double) (cachesize / (1024.0 * 1024.0 * 1024.0));
            cacheStrings[0] = new DecimalFormat(getDecimalPattern(gb), new DecimalFormatSymbols(Locale.US)).format(gb);
            cacheStrings[1] = "GB";
        }
        return cacheStrings;
	}
	// 获取文件大小
    public static long getPathSize(String dirPath) {
        // A directory is summed recursively and a file read directly; an exception is logged and
        // leaves size at 0, which then becomes 1, so a missing or empty file reports 1 byte.
        File f = new File(dirPath);
        long size = 0;
        try {
        	if (f.isDirectory()) {
        		size = getDirSize(f);
        	}else{
        		size = getFileSize(f);
        	}
		} catch (Exception e) {
			e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
		}
         
        return size == 0 ? 1 : size;
    }

    // 目录大小
    public static long getDirSize(File f) throws Exception {
        // Each directory, nested ones included, counts 4096 bytes for itself. Example: a folder
        // with a 100-byte file and an empty subfolder sums to 4096 + 100 + 4096 = 8292; a folder
        // listFiles can't read counts only 4096.
        long size = 4*1024;
        File flist[] = f.listFiles();
        if (flist != null) {
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        }
        
        return size;
    }

    // 单个文件大小
    public static long getFileSize(File f) {
        return f.exists() ? f.length() : 0;
    }
    
	/**
	 * Like splitSizeGb but stops at MB, e.g. 3 GiB is {"3072", "MB"}. Only exactly 0 maps to {"0",
	 * "B"}; a negative count takes the bytes branch and prints as a negative number.
	 */
	public static String[] splitSizeMb(long cachesize) {
		String[] cacheStrings = new String[2];
        double mb, kb;
        if (cachesize == 0) {
            cacheStrings = new String[]{"0" , "B"};
        } else if (cachesize < 1024) {
            mb = (double) (cachesize);
            cacheStrings[0] = new DecimalFormat(getDecimalPattern(mb), new DecimalFormatSymbols(Locale.US)).format(mb);
            cacheStrings[1] = "B";
        } else if (cachesize < (1024 * 1024)) {
            kb = (double) (cachesize / 1024.0);
            cacheStrings[0] = new DecimalFormat(getDecimalPattern(kb), new DecimalFormatSymbols(Locale.US)).format(kb);
            cacheStrings[1] = "KB";
        } else {
            mb = (double) (cachesize / (1024.0 * 1024.0));
            cacheStrings[0] = new DecimalFormat(getDecimalPattern(mb), new DecimalFormatSymbols(Locale.US)).format(mb);
            cacheStrings[1] = "MB";
        }
        return cacheStrings;
	}
	
	/**
	 * Negative counts become 0, so 0 gives "0.00B". Unlike the split methods this uses the default
	 * locale's symbols, so the separator follows the device. Example: 1536 bytes is 1.5 KB, below
	 * 10, so "0.00" gives "1.50KB".
	 */
	public static String formatSize(long cachesize) {
        if (cachesize <= 0) cachesize = 0;
        double gb,mb, kb;
        if (cachesize < 1024) {
            gb = (double) (cachesize);
            return new DecimalFormat(getDecimalPattern(gb)).format(gb) + "B";
        } else if (cachesize < (1024 * 1024)) {
            kb = (double) (cachesize / 1024.0);
            return new DecimalFormat(getDecimalPattern(kb)).format(kb) + "KB";
        } else if (cachesize < (1024 * 1024 * 1024)) {
            mb = (double) (cachesize / (1024.0 * 1024.0));
            return new DecimalFormat(getDecimalPattern(mb)).format(mb) + "MB";
        } else {
            gb = (double) (cachesize / (1024.0 * 1024.0 * 1024.0));
            return new DecimalFormat(getDecimalPattern(gb)).format(gb) + "GB";
        }
	}
    
    /**
     * Like getPathSize, except that when dirPath is a directory PathWhitelist filters, -1 is
     * returned as is instead of being turned into 1.
     */
    public static long getPathSizeExcluding(String dirPath, int maxLevel){
        File f = new File(dirPath);
        long size = 0;
        
        try{
        	if (f.isDirectory()){
        		size = getDirSizeExcluding(f, maxLevel);
        		if (-1 == size){
        			return -1L;
        		}
        	}else{
        		size = getFileSize(f);
        	}
        } catch (Exception e){
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        
        return size == 0 ? 1 : size;
    }

    /**
     * Checks PathWhitelist before listing, so a filtered directory is never read; otherwise counts
     * as getDirSize does, 4096 per directory plus file lengths.
     */
    public static long getDirSizeExcluding(File f, int maxLevel) throws Exception{
        long size = 4*1024;
        
        String strPath = f.getAbsolutePath();
        if (PathWhitelist.getInstance().isFiltered(strPath)){
        	return -1L;
        }
        
        File flist[] = f.listFiles();
        if (flist != null){
            for (int i = 0; i < flist.length; i++){
                if (flist[i].isDirectory()){
                    size = size + getDirSizeExcluding(flist[i], maxLevel);
                } else{
                    size = size + flist[i].length();
                }
            }
        }
        return size;
    }
    
	/**
	 * Same text as formatSize, e.g. 1536 gives "1.5KB"; the name its callers use for a file or
	 * app size.
	 */
	public static String format(long size) {
		return formatSize(size);
	}

	public static String formatFileSize(long size) {
		return formatSize(size);
	}

	public static String formatAppSize(long size) {
		return formatSize(size);
	}

	public static String formatSizeSafe(long cachesize){
		// Zero and negative counts give the text "0M"; positive counts are formatted as in
		// formatSize.
		if (cachesize <= 0) return "0M";
        double gb,mb, kb;
        
        if (cachesize < 1024) {
            gb = (double) (cachesize);
            return new DecimalFormat(getDecimalPattern(gb)).format(gb) + "B";
        } else if (cachesize < (1024 * 1024)) {
            kb = (double) (cachesize / 1024.0);
            return new DecimalFormat(getDecimalPattern(kb)).format(kb) + "KB";
        } else if (cachesize < (1024 * 1024 * 1024)) {
            mb = (double) (cachesize / (1024.0 * 1024.0));
            return new DecimalFormat(getDecimalPattern(mb)).format(mb) + "MB";
        } else {
            gb = (double) (cachesize / (1024.0 * 1024.0 * 1024.0));
            return new DecimalFormat(getDecimalPattern(gb)).format(gb) + "GB";
        }
	}
	
		   /**
     * 大小转换
     * @param l 原始大小
     * @param c 1=B,2=KB,3=MB,4=GB
     * @return 转换后的大小
     */
    public static double convertSize(long l, int c) {
        // US symbols keep the rounded text parseable by Double.valueOf, which needs '.' as
        // separator. Rounding to two decimals happens through that text, e.g. convertSize(1000, 2)
        // is 0.9765625 shown as 0.98; an unknown unit code gives 0.
        DecimalFormat dcmFormat = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double result;
        switch (c) {
            case 1:
                result = Double.valueOf(dcmFormat.format((double) l)).doubleValue();
                break;
            case 2:
                result = Double.valueOf(dcmFormat.format((double) l / 1024.0)).doubleValue();
                break;
            case 3:
                result = Double.valueOf(dcmFormat.format((double) l / (1024.0 * 1024.0))).doubleValue();
                break;
            case 4:
                result = Double.valueOf(dcmFormat.format((double) l / (1024.0 * 1024.0 * 1024.0))).doubleValue();
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    /***
     * 获取手机内存
     *
     * @param context
     * @return
     */

    public static long getTotalStorage(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);

        // The total is block size times block count, multiplied as longs, e.g. 4096-byte blocks
        // times 1,000,000 blocks is 4,096,000,000 bytes.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return blockSize * totalBlocks;
    }

    /**
     * The pattern is chosen before rounding, so the text can reach the next band: 9.999 uses
     * "0.00" and prints "10.00", and 1023.9 KB uses "###" and prints "1024".
     */
    public static String getDecimalPattern(double number){
        String pattern;
        if (number < 10) {
            pattern = "0.00";
        } else if (number < 100) {
            pattern = "##.0";
        } else {
            pattern = "###";
        }
        return pattern;
    }
}
