/*
 * Keeps a first-use flag under "user_first": it reads true until markNotFirstUse writes false.
 */
package app.core;

public class UserFirstPrefs {

    public static boolean isFirstUse() {
        return (boolean) PrefsUtil.get(AppContext.getContext(), "user_first", true);
    }

    public static void markNotFirstUse() {
        PrefsUtil.put(AppContext.getContext(), "user_first", false);
    }
}
