/*
 * Holds one permission name and its result status, which is one of three int constants checked by
 * the Status annotation. PermissionActivity builds arrays of these objects and passes them to a
 * RequestListener.
 */
package mobi.melvono.permissionsdk;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Permission {

	/**
	 * GRANTED means allowed. DENIED means refused while a rationale would still be shown. NOAGAIN
	 * means refused with no rationale shown.
	 */
	public static final int   GRANTED = 0;
	public static final int    DENIED = 1;
	public static final int   NOAGAIN = 2;

	public String permission;
	@Status public int     status;
	
	public Permission(String permission, int status) {
		this.permission = permission;
		this.status = status;
	}
	
	public String getPermission() {
		return permission;
	}
	
	public boolean isDenied() {
		return DENIED == status;
	}
	
	public boolean isGranted() {
		return GRANTED == status;
	}
	
	public boolean isNoAgain() {
		return NOAGAIN == status;
	}
	
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({GRANTED, DENIED, NOAGAIN})
	public @interface Status {}
}
