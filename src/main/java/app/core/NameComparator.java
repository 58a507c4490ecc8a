package app.core;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * By app name in Chinese collation order; entries without a name go last.
 */
public class NameComparator implements Comparator<ApkListItemView> {
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(ApkListItemView lhs, ApkListItemView rhs) {
        String l = lhs.getName();
        String r = rhs.getName();
        if (l == null || r == null) {
            return l == null ? (r == null ? 0 : 1) : -1;
        }
        return collator.compare(l, r);
    }
}
