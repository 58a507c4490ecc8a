/*
 * Caches app icon bitmaps as PNG files in the app's private "icon" directory, one file per package
 * and version, named packageName_version.png. Saving runs on BackgroundExecutor, so a file may not
 * exist yet when saveIcons returns. Loading runs on the caller's thread and looks up the file by
 * the same name.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * app icon cache
 */

public class IconCache {

    /**
     * Wraps the single item in a one-element list and hands it to saveIcons.
     */
    public static void saveIcon(IconItem item){
        List<IconItem> data = new ArrayList<>();
        data.add(item);
        saveIcons(data);
    }

    public static void saveIcons(final List<? extends IconItem> items){
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File dir=AppContext.getContext().getDir("icon", Context.MODE_PRIVATE);
                // A null list counts as zero items.
                int data_num=items==null?0:items.size();
                for(int i=0;i<data_num;i++){
                    IconItem data=items.get(i);
                    // Items without an icon are skipped.
                    if (data.getIcon()!=null) {
                        Bitmap bitmap = data.getIcon();
                        File f = new File(dir, data.getPackageName()+"_"+data.getVersion()+".png");
                        // An existing non-empty file is kept, so a new icon for the same package
                        // and version is not written over it.
                        if( !f.exists() || f.length()<=0) {
                            FileOutputStream out = null;
                            try {
                                out = new FileOutputStream(f);
                                // PNG is lossless, so Android ignores the quality value of 100.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            } catch (Exception e) {
                                // A failed write is printed and the loop goes on to the next item.
                                e.printStackTrace();
                            } finally {
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    public static Bitmap loadIcon(String packageName,String version){
        Bitmap bitmap = null;
        final File dir=AppContext.getContext().getDir("icon", Context.MODE_PRIVATE);
        if ( dir.exists() && dir.isDirectory() ){
            File files[] = dir.listFiles();
            if (files != null){
                for (File file : files){
                    // Files are matched by substring, and the first match in the listing is
                    // returned. For package "a.b" and version "1", a file "x.a.b_1.png" would also
                    // match.
                    if (file.getPath().contains(packageName+"_"+version+".png")){
                        Logger2.log("file path :" + file.getPath());
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        return bitmap;
                    }
                }
            }
        }
        // decodeFile returns null when the path cannot be decoded, so callers get null when no
        // cached file matches.
        return BitmapFactory.decodeFile("");
    }
}
