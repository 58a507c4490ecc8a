/*
 * Checks and requests the notification, notification-listener, overlay and background-activity
 * permissions, using reflection where the needed API is hidden. getInstance reads a system
 * property through getSystemProperty and isMiui to choose between MiuiPermissionHelper and this
 * base class. canDrawOverlays routes by API level: checkOpAllowed on 19 to 22,
 * Settings.canDrawOverlays from 23, and true below 19. Reflection failures are logged or swallowed
 * and come back as false.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionHelper2 {

  /**
   * 判断应用通知是否开启
   *
   * @return 是否开启
   */
  public static boolean areNotificationsEnabled2(Context context) {
    return NotificationManagerCompat.from(context).areNotificationsEnabled();
  }

  /**
   * 判断通知读取权限是否开启
   *
   * @return 是否开启
   */
  public boolean isNotificationListenerEnabled(Context context) {
    // Reads the enabled_notification_listeners secure setting and checks whether the package name
    // appears anywhere inside it. A null setting gives false.
    String pkgName = context.getPackageName();
    final String flat =
        Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
    if (flat != null) {
      return flat.contains(pkgName);
    }
    return false;
  }

  @TargetApi(19)
  public boolean checkOpAllowed(Context context, int op) {
    if (Build.VERSION.SDK_INT >= 19) {
      AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
      try {
        // checkOp(int, int, String) is found by reflection. Any failure, including a missing
        // method or a failed cast, is logged under "Rom" and yields false.
        Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
        Integer result = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
        return result == AppOpsManager.MODE_ALLOWED;
      } catch (Exception e) {
        Log.e("Rom", Log.getStackTraceString(e));
      }
    } else {
      Log.e("Rom", "Below API 19 cannot invoke!");
    }
    return false;
  }

  /**
   * 请求 overlay permission。
   * 支持 >= 23
   */
  public void requestOverlayPermission(Context context, int requestCode) {
    if (Build.VERSION.SDK_INT >= 23) {
      try {
        // The action string is read from Settings by reflection. The cast to Activity throws for a
        // context that is not an Activity; the catch logs that error, so nothing is launched.
        Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
        Intent intent = new Intent(field.get(null).toString());
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        ((Activity) context).startActivityForResult(intent, requestCode);
      } catch (Exception e) {
        Log.e("Rom", e.toString());
      }
    }
  }

  public void requestOverlayPermissionDefault(Context context, int requestCode) {
    // Hands the context and request code straight to OverlayPermissionLauncher.
    OverlayPermissionLauncher.launch(context, requestCode);
  }

  public static String getSystemProperty(String propName) {
    // 反射机制获取系统变量
    try {
      // Uses the private Build.getString; when reflection fails it returns "unknown", which isMiui
      // treats as an absent property.
      Method getString = Build.class.getDeclaredMethod("getString", String.class);
      getString.setAccessible(true);
      return (String) getString.invoke(null, propName);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return "unknown";
  }

  public boolean canDrawOverlays(Context context) {
    if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23) {
      // On API 19 to 22 the answer depends on the reflective app-op check, so a reflection failure
      // there reads as not allowed.
      return checkOpAllowed(context, 24);
    } else if (Build.VERSION.SDK_INT >= 23) {
      return Settings.canDrawOverlays(context);
    }
    return true;
  }

  public static boolean isMiui() {
    String prop = getSystemProperty("ro.miui.ui.version.name");
    return !TextUtils.isEmpty(prop) && !Build.UNKNOWN.equals(prop);
  }

  /**
   * Returns a new instance on every call; the MIUI subclass is chosen when the property is
   * non-empty and not "unknown".
   */
  public static PermissionHelper2 getInstance() {
    if (isMiui()) {
      return new MiuiPermissionHelper();
    } else {
      return new PermissionHelper2();
    }
  }

  /**
   * Returns true only on API 19 or above, when isMiui is true and a reflective checkOp call
   * returns MODE_ALLOWED. Every other path, including any exception, ends at false.
   */
  public boolean isBackgroundActivityAllowed(Context context) {

    if (Build.VERSION.SDK_INT >= 19) {

      if (isMiui()) {
        try {
          final AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
          final Field[] fields = AppOpsManager.class.getDeclaredFields();
          // This fallback op code is used when AppOpsManager has no OP_BACKGROUND_START_ACTIVITY
          // field or reading that field fails.
          int OP_BACKGROUND_START_ACTIVITY = 10021;
          try {
            for (Field field : fields) {
              field.setAccessible(true);
              if (field.getName().equals("OP_BACKGROUND_START_ACTIVITY")) {
                OP_BACKGROUND_START_ACTIVITY = (Integer) field.get(mAppOps);
                break;
              }
            }
          } catch (Exception e) {

          }

          Method dispatchMethod = null;
          final Method[] methods = AppOpsManager.class.getDeclaredMethods();
          // Scans the declared methods for a checkOp whose first parameter is int and returns its
          // result at once. If invoking one throws, the scan moves on to the next matching
          // overload.
          for (Method method : methods) {
            final String methodName = method.getName();
            final Class[] methodParameters = method.getParameterTypes();
            if (methodName.equals("checkOp") && methodParameters[0].getCanonicalName().equals("int")) {
              dispatchMethod = method;
              try {
                int mode = (int) dispatchMethod.invoke(mAppOps, OP_BACKGROUND_START_ACTIVITY, Binder.getCallingUid(), context.getPackageName());
                return mode == AppOpsManager.MODE_ALLOWED;
              } catch (Exception e) {

              }
            }
          }
        } catch (Exception ignore) {
        }
      }
    }

    return false;

  }
}
