/*
 * Builds square app icon bitmaps for installed packages and caches them per launch component.
 * getAppIcon goes through getIconEntry, which on a miss picks the launcher activity's icon or the
 * application icon via loadAppDrawable, falling back to the platform default, and renders it with
 * renderToBitmap. Rendering shares one static Canvas, Rect and set of size fields, so it is
 * serialized on drawCanvas and sized lazily by initSizes on first use. The cache holds keys and
 * entries weakly, so icons may be rebuilt after garbage collection.
 */
package app.core;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class AppIconLoader {
	/**
	 * Weak keys and weakly referenced entries: an icon stays cached only while both are strongly
	 * held elsewhere, and a cleared reference counts as a miss.
	 */
	public final WeakHashMap<ComponentName, WeakReference<IconEntry>> iconCache = new WeakHashMap<>(50);
	public final PackageManager packageManager;
	/**
	 * Density requested when loading icon drawables, taken from ActivityManager's launcher large
	 * icon density.
	 */
	public int launcherDensity;
	public static final Paint shadowPaint = new Paint();
	public static final Paint tintPaintA = new Paint();
	public static final Paint tintPaintB = new Paint();
	public static final Paint grayPaint = new Paint();
	public static final Rect tempBounds = new Rect();
	public static final Canvas drawCanvas = new Canvas();
	static {
		drawCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
	}
	/**
	 * -1 means not yet sized; renderToBitmap calls initSizes while targetWidth is still -1.
	 */
	public static int iconWidth = -1, iconHeight = -1;
	public static int targetWidth = -1, targetHeight = -1;

	public static class InstanceHolder {
		public static final AppIconLoader instance = new AppIconLoader(AppContext.getContext());
	}

	public static AppIconLoader getInstance() {
		return InstanceHolder.instance;
	}

	public AppIconLoader(Context mContext) {
		// "activity" is the value of Context.ACTIVITY_SERVICE.
		final ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService("activity");
		packageManager = mContext.getPackageManager();
		launcherDensity = activityManager.getLauncherLargeIconDensity();
	}

	public Bitmap getAppIcon(final ApplicationInfo info) {
		// A null info gets the platform default icon, decoded fresh each time, outside the lock
		// and never cached.
		if(info == null) {
			Resources res = AppContext.getContext().getResources();
			return BitmapFactory.decodeResource(res, android.R.mipmap.sym_def_app_icon);
		}

		// WeakHashMap is not thread-safe, so lookups and inserts share this lock with clearCache.
		synchronized (iconCache) {
			final IconEntry iconEntry = getIconEntry(info);
			return iconEntry.bitmap;
		}
	}

	public final Drawable getDefaultIcon() {
		final Resources res = Resources.getSystem();
		return loadDrawableForDensity(res, android.R.mipmap.sym_def_app_icon);
	}

	/**
	 * Without a launch intent the application's own icon resource is used; with one, the icon of
	 * the resolved launcher activity. A failure or a zero icon id ends in getDefaultIcon.
	 */
	public final Drawable loadAppDrawable(final ApplicationInfo info) {
		final Intent intent = packageManager.getLaunchIntentForPackage(info.packageName);
		if(intent == null) {
			Resources res = null;
			try {
				res = packageManager.getResourcesForApplication(info);
			}
			catch (Exception ignored) {
			}
			if (res != null) {
				final int iconId = info.icon;
				if (iconId != 0) {
					return loadDrawableForDensity(res, iconId);
				}
			}
			return getDefaultIcon();
		}
		else {
			ActivityInfo activityInfo;
			try {
				activityInfo = intent.resolveActivityInfo(packageManager, 0);
			}
			catch (Exception ignored) {
				return getDefaultIcon();
			}
			return loadActivityDrawable(activityInfo);
		}
	}

	public final Drawable loadActivityDrawable(final ActivityInfo info) {
		Resources res = null;
		try {
			res = packageManager.getResourcesForApplication(info.applicationInfo);
		}
		catch (Exception ignored) {
		}
		if (res == null)
			return getDefaultIcon();

		// ActivityInfo.getIconResource falls back to the application icon when the activity sets
		// none; 0 means neither has one.
		final int iconId = info.getIconResource();
		if (iconId == 0)
			return getDefaultIcon();

		return loadDrawableForDensity(res, iconId);
	}

	public final Drawable loadDrawableForDensity(final Resources res, final int resId) {
		Drawable result;
		try {
			result = res.getDrawableForDensity(resId, launcherDensity);
		}
		catch (final Resources.NotFoundException ignored) {
			result = null;
		}
		if (result == null)
			result = getDefaultIcon();
		return result;
	}

	public final IconEntry getIconEntry(final ApplicationInfo info) {
		final Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(info.packageName);
		ComponentName component = null;
		// The cache key is the launch component, or a made-up ComponentName with class "null" for
		// packages that have no launcher activity.
		if(launchIntentForPackage != null){
			component =launchIntentForPackage.getComponent();
		}else{
			component = new ComponentName(info.packageName,"null");
		}

		WeakReference<IconEntry> reference = iconCache.get(component);
		if(reference != null && reference.get() != null){
			IconEntry mIconEntry = reference.get();
			return mIconEntry;
		}
		final IconEntry iconEntry = new IconEntry();
		info.loadLabel(packageManager).toString();
		iconEntry.bitmap = renderToBitmap(loadAppDrawable(info), AppContext.getContext());

		reference = new WeakReference<IconEntry>(iconEntry);
		iconCache.put(component, reference);
		return iconEntry;
	}



	/**
	 * Sets one square 48 dp size for both the bitmap and the drawn area, and configures the shared
	 * paints. The blur radius scales with density, for example 5 × 2.0 = 10 px at density 2.0;
	 * grayPaint keeps 20% saturation at alpha 136 of 255.
	 */
	public static void initSizes(Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();

		float density = metrics.density;

		iconHeight = iconWidth = DimenUtil.dpToPx(context, 48);
		targetHeight = targetWidth = iconWidth;

		shadowPaint.setMaskFilter(new BlurMaskFilter(5 * density, BlurMaskFilter.Blur.NORMAL));

		int color = 0xFFFFC300;
		tintPaintA.setColor(color);
		color = 0xFFFF8E00;
		tintPaintB.setColor(color);

		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0.2f);
		grayPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		grayPaint.setAlpha(136);
	}

	public static Bitmap renderToBitmap(Drawable drawable, Context context) {
		synchronized (drawCanvas) {
			if (targetWidth == -1) {
				initSizes(context);
			}
			int w = targetWidth;
			int h = targetHeight;

			if (drawable instanceof PaintDrawable) {
				PaintDrawable painter = (PaintDrawable) drawable;
				painter.setIntrinsicWidth(w);
				painter.setIntrinsicHeight(h);
			} else if (drawable instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				// Bitmaps with no density information are given the display's density, so their
				// intrinsic size is scaled for the screen.
				if (bitmapDrawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
					bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
				}
			}
			int sourceWidth = drawable.getIntrinsicWidth();
			int sourceHeight = drawable.getIntrinsicHeight();

			// Fits the drawable into the square and keeps its aspect ratio. Example with a 96 px
			// target and a 100×50 source: ratio 2.0, so h = 48, then top = (96 − 48) / 2 = 24 and
			// left = 0.
			if (sourceWidth > 0 && sourceHeight > 0) {
				// Some drawables have no intrinsic width - e.g. solid colours.
				float ratio = sourceWidth / (float) sourceHeight;

				if (sourceWidth > sourceHeight) {
					h = (int) (w / ratio);
				} else if (sourceHeight > sourceWidth) {
					w = (int) (h * ratio);
				}
			}

			final int textureWidth = iconWidth;
			final int textureHeight = iconHeight;
			final int left = (textureWidth - w) / 2;
			final int top = (textureHeight - h) / 2;

			Bitmap bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = drawCanvas;
			canvas.setBitmap(bitmap);
			// Drawables from Resources can be shared, so their original bounds are saved and
			// restored around the draw.
			tempBounds.set(drawable.getBounds());
			drawable.setBounds(left, top, left + w, top + h);
			drawable.draw(canvas);
			drawable.setBounds(tempBounds);
			// Detaches the bitmap so the shared canvas keeps no reference to it between calls.
			canvas.setBitmap(null);

			return bitmap;
		}
	}
	
	public void clearCache(){
		synchronized (iconCache) {
			iconCache.clear();
		}
	}

	public static class IconEntry {
		public Bitmap bitmap;
	}
}
