package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Package lists of the memory scan: blocked packages are never offered as memory junk (the
 * system's own, see ProtectedPackages); safe packages are offered but not suggested for cleaning
 * (messengers and payment apps the user expects to keep running).
 */
public class PackageLists {

    public static final Set<String> SAFE = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "com.tencent.mm",
            "com.tencent.mobileqq",
            "com.eg.android.AlipayGphone",
            "com.android.mms",
            "com.android.contacts",
            "com.android.dialer",
            "com.android.deskclock")));

    public static Set<String> getBlockedPackages() {
        return ProtectedPackages.getPackages();
    }

    public static Set<String> getSafePackages() {
        return SAFE;
    }
}
