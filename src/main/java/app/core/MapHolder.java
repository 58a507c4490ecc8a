/*
 * Has no fields; its constructor builds a HashMap and keeps no reference to it.
 */
package app.core;

import android.support.annotation.RestrictTo;

import java.util.HashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MapHolder {
	public MapHolder() {
		new HashMap<>();
	}
}
