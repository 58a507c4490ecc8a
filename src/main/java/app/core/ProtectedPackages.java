package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Packages the system needs running: they are never stopped by a boost nor counted as memory
 * junk or power drain.
 */
public class ProtectedPackages {

    public static final Set<String> PACKAGES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "android",
            "system",
            "com.android.systemui",
            "com.android.phone",
            "com.android.settings",
            "com.android.bluetooth",
            "com.android.nfc",
            "com.android.providers.media",
            "com.android.providers.telephony",
            "com.android.providers.contacts",
            "com.android.providers.settings",
            "com.android.inputmethod.latin",
            "com.android.server.telecom",
            "com.google.android.gms",
            "com.google.android.gsf")));

    public static Set<String> getPackages() {
        return PACKAGES;
    }
}
