/*
 * Holds one intercepted notification in memory and in storage: the cursor constructor fills every
 * stored field by column name from a noti_interceptor row, while the no-arg constructor and
 * setters build a new one before NotificationDao.insert sets its id. contentIntent lives only in
 * memory; it is neither read from the cursor nor written by the DAO, so loaded entities return
 * null from getPendingIntent.
 */
package app.core;

import android.app.PendingIntent;
import android.database.Cursor;

/**
 * A notification another app posted, as kept by the notification cleaner (table noti_interceptor):
 * its title and text, small icon resource, time, package and the intent it opens.
 */
public class NotificationEntity {
    /**
     * 0 until inserted; afterwards the row id, or -1 when the insert failed.
     */
    public long id;
    public String title;
    public String content;
    public int icon;
    public long when;
    public String packageName;
    public PendingIntent contentIntent;

    public NotificationEntity() {
    }

    /**
     * The cursor must hold all six columns; for a missing one getColumnIndex gives -1.
     */
    public NotificationEntity(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndex("_id"));
        title = cursor.getString(cursor.getColumnIndex("title"));
        content = cursor.getString(cursor.getColumnIndex("content"));
        icon = cursor.getInt(cursor.getColumnIndex("small_icon_id"));
        when = cursor.getLong(cursor.getColumnIndex("when_time"));
        packageName = cursor.getString(cursor.getColumnIndex("pkg_name"));
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIconRes() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public long getTime() {
        return when;
    }

    public void setWhen(long when) {
        this.when = when;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public PendingIntent getPendingIntent() {
        return contentIntent;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    @Override
    public String toString() {
        // contentIntent is left out of the text.
        return "NotificationEntity{id=" + id + ", title=" + title + ", content=" + content
                + ", icon=" + icon + ", when=" + when + ", packageName=" + packageName + "}";
    }
}
