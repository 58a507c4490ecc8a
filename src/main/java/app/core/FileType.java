package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.many.happy.weather.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public enum FileType {
    AUDIO,
    VIDEO,
    IMAGE,
    APK,
    DOCUMENT, // PDF, EPUB
    ARCHIVE, //ZIP, RAR
    UNKNOWN;

    /**
     * Takes the extension without a dot, as MimeTypeMap expects; for example, "mp3" maps to an
     * audio/ type and gives AUDIO. An extension that MimeTypeMap does not know returns UNKNOWN
     * immediately.
     */
    public static FileType fromExtension(String extension){
        FileType type = UNKNOWN;

        String fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if(fileType == null){
            return type;
        }

        if(fileType.startsWith("audio")){
            type = AUDIO;
        }else if(fileType.startsWith("video")){
            type = VIDEO;
        }else if(fileType.startsWith("image")){
            type = IMAGE;
        }else if(fileType.equals("application/vnd.android.package-archive")){
            type = APK;
        } else if (fileType.startsWith("text")){
            type = DOCUMENT;
        } else if (getDocumentMimeTypes().contains(fileType)){
            type = DOCUMENT;
        } else if (getEmptyList().contains(extension)){
            type = DOCUMENT;
        } else if(getArchiveMimeTypes().contains(fileType)){
            type = ARCHIVE;
        } else if(getArchiveExtensions().contains(extension)){
            type = ARCHIVE;
        }

        return type;
    }

    public static List<String> getArchiveExtensions() {
        final List<String> list = new ArrayList<>();
        list.add("7z");
        list.add("gz");
        list.add("xz");
        return list;
    }

    public static List<String> getArchiveMimeTypes(){
        final List<String> list = new ArrayList<>();
        list.add("application/rar");
        list.add("application/zip");
        list.add("application/x-apple-diskimage");
        list.add("application/x-cpio");
        list.add("application/x-debian-package");
        list.add("application/x-gtar");
        list.add("application/x-iso9660-image");
        list.add("application/x-tar");
        return list;
    }

    /**
     * Returns two thumbnail folder paths built on IconResolver.storagePath; it does not check
     * whether they exist.
     */
    public static List<String> getThumbnailDirs() {
        List<String> list = new ArrayList<>();
        list.add(IconResolver.storagePath+ "/dcim/.thumbnails");
        list.add(IconResolver.storagePath + "/.thumbnails");
        return list;
    }
    public static List<String> getDocumentMimeTypes(){
        final List<String> list = new ArrayList<>();
        list.add("application/epub+zip");
        list.add("application/pdf");
        list.add("application/rss+xml");
        list.add("application/msword");
        list.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        list.add("application/vnd.openxmlformats-officedocument.wordprocessingml.template");
        list.add("application/vnd.ms-excel");
        list.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        list.add("application/vnd.openxmlformats-officedocument.spreadsheetml.template");
        list.add("application/vnd.ms-powerpoint");
        list.add("application/vnd.openxmlformats-officedocument.presentationml.presentation");
        list.add("application/vnd.openxmlformats-officedocument.presentationml.template");
        list.add("application/vnd.openxmlformats-officedocument.presentationml.slideshow");
        list.add("application/xhtml+xml");
        return list;
    }
    public static List<String> getEmptyList() {
        return new ArrayList<>();
    }

    public static void openFile(Context ctx, File f){
        String ext = FileExtensions.getFileExtension(f.getAbsolutePath());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if(mime == null) mime = "*/*";
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(f), mime);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(Intent.createChooser(intent, null));

        } catch(Exception e){
            Toast.makeText(ctx, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openFile(Context ctx, String filePath){
        FileType.openFile(ctx, new File(filePath));
    }
}
