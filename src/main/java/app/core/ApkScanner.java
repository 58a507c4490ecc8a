/*
 * Finds APK files through the MediaStore files table by path suffix and turns each one into an
 * ApkListItemView appended to the shared apkInfos list. scanApkFiles builds the query, walks the
 * rows and passes each path to parseApkInfo, which reads the archive's package metadata, icon and
 * label. Entries build up across calls.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkScanner {
	/**
	 * getApkInfos returns this same list, so callers see later additions.
	 */
	public List<ApkListItemView> apkInfos = new ArrayList<>();

	public ApkScanner(Context mContext) {
	}

	public List<ApkListItemView> getApkInfos() {
		return apkInfos;
	}

	
	/**
	 * @param suffixes 要匹配的文件后缀
	 */
	public void scanApkFiles(Context context, String[] suffixes) {
		Uri uri = MediaStore.Files.getContentUri("external");
		String[] projection = { MediaStore.Files.FileColumns.DATA,
				MediaStore.Images.Media.TITLE };// 查询字段
		StringBuilder suffixWhereStatement = new StringBuilder();
		String[] selectionArgs = new String[suffixes.length];
		for (int i = 0; i < suffixes.length; i++) {
			if (i != 0) {
				suffixWhereStatement.append(" OR ");
			}
			suffixWhereStatement.append(MediaStore.Files.FileColumns.DATA
					+ " LIKE ?");// 模糊查询满足条件的文件
			// Each suffix matches a path ending, e.g. {".apk", ".xapk"} gives "_data LIKE ? OR
			// _data LIKE ?" with args "%.apk" and "%.xapk".
			selectionArgs[i] = "%" + suffixes[i];
		}
		Cursor cursor = context.getContentResolver().query(uri, projection,
				suffixWhereStatement.toString(), selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED);
		if (null == cursor) {
			// No cursor means nothing is added.
			return;
		}
		// Rows are sorted by modified time ascending, so walking from the last row back adds the
		// newest files first.
		if (cursor.moveToLast()) {
			do {
				// Column 0 is DATA, the file path.
				String path = cursor.getString(0);
				parseApkInfo(context, path);
			} while (cursor.moveToPrevious());
		}
		cursor.close();
	}

	/**
	 * 解析apk信息
	 */
	public final void parseApkInfo(Context context, String apkPath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_ACTIVITIES);

		ApkListItemView apkInfo = new ApkListItemView();
		// Files that don't parse as a package give null and are skipped.
		if (pkgInfo != null) {
			ApplicationInfo appInfo = pkgInfo.applicationInfo;
			/* 指向apk文件路径，供下面加载图标使用 */
			appInfo.sourceDir = apkPath;
			// Pointing the source dirs at the archive lets loadIcon and getApplicationLabel read
			// resources from the file rather than an installed app.
			appInfo.publicSourceDir = apkPath;
			/* icon */
			String pkgName = pkgInfo.packageName;
			Drawable icon = appInfo.loadIcon(pm);
			apkInfo.setIcon(icon);
			apkInfo.setPackageName(pkgName);
			apkInfo.setApkPath(apkPath);

			String version = pkgInfo.versionName;
			apkInfo.setVersionName(version);
			File file = new File(apkPath);
			String appName = String.valueOf(pm.getApplicationLabel(pkgInfo.applicationInfo));
			apkInfo.setAppName(appName);
			apkInfo.setLastModified(file.lastModified());
			apkInfo.setSize(file.length());
            int versionCode = pkgInfo.versionCode;
			apkInfos.add(apkInfo);
		}
	}
}
