/*
 * Looks up localized time zone names and caches them per locale and zone id. For each new pair it
 * scans the DateFormatSymbols zone rows, in English and in the requested locale, and takes the row
 * whose first entry is the id. Each row holds the id, long standard, short standard, long daylight
 * and short daylight names. One cache is keyed by the English short name, the other by a daylight
 * flag. Both lookups are synchronized because they fill shared HashMaps.
 */
package app.core;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ZoneNameCache implements LocalizedFormatter {

    /**
     * Cache of zone names by locale, zone id and English zone name.
     */
    public HashMap<Locale, Map<String, Map<String, Object>>> exactNamesCache = newCache();

    /**
     * Cache of zone names by locale, zone id and a Boolean flag.
     */
    public HashMap<Locale, Map<String, Map<Boolean, Object>>> dstNamesCache = newCache();

    @Override
    public String format(Locale locale, String id, String zoneName) {
        String[] names = findZoneNames(locale, id, zoneName);
        // Element [1] of a cached pair is the localized long name.
        return names == null ? null : names[1];
    }

    @Override
    public String formatPlural(Locale locale, String id, String zoneName) {
        String[] names = findZoneNames(locale, id, zoneName);
        // Element [0] is the localized short name.
        return names == null ? null : names[0];
    }

    /**
     * @param locale the locale to use in string formatting
     * @param id     the zone id
     * @return null if not found
     */
    public String getLongName(Locale locale, String id, String zoneName, boolean daylightSavings) {
        String[] names = findZoneNamesForDst(locale, id, zoneName, daylightSavings);
        return names == null ? null : names[0];
    }

    /**
     *
     * @return null if not found
     */
    public String getShortName(Locale locale, String id, String zoneName, boolean daylightSavings) {
        String[] names = findZoneNamesForDst(locale, id, zoneName, daylightSavings);
        return names == null ? null : names[1];
    }

    /**
     *
     * @return null if not found
     */
    public final synchronized String[] findZoneNames(Locale locale, String id, String zoneName) {
        // Null inputs return null before any cache entry is made.
        if (locale == null || id == null || zoneName == null) {
            return null;
        }

        Map idCache = exactNamesCache.get(locale);
        if (idCache == null) {
            exactNamesCache.put(locale, idCache = newCache());
        }
        Map nameCache = (Map) idCache.get(id);
        if (nameCache == null) {
            // The id entry is stored before the scans, so an id with no matching row keeps an
            // empty map and later calls return null without scanning again.
            idCache.put(id, nameCache = newCache());

            String[][] originalZoneStrings = ChronologyUtils.getFormatSymbols(Locale.ENGLISH).getZoneStrings();
            String[] originalNames = null;
            for (String[] zoneStringSet : originalZoneStrings) {
                // Rows shorter than five entries are skipped, since indexes up to 4 are read
                // below.
                if (zoneStringSet != null && zoneStringSet.length >= 5) {
                    if (id.equals(zoneStringSet[0])) {
                        originalNames = zoneStringSet;
                        break;
                    }
                }
            }

            String[] names2 = null;
            String[][] zoneStrings = ChronologyUtils.getFormatSymbols(locale).getZoneStrings();
            for (String[] zoneStringSet : zoneStrings) {
                if (zoneStringSet != null && zoneStringSet.length >= 5) {
                    if (id.equals(zoneStringSet[0])) {
                        names2 = zoneStringSet;
                        break;
                    }
                }
            }

            if (originalNames != null && names2 != null) {
                // Keyed by the English short standard name; the value holds the localized short
                // name first, then the long standard name.
                nameCache.put(originalNames[2],
                        new String[] { names2[2], names2[1], });

                // When the English short standard and daylight names match, the daylight pair gets
                // the key suffix "-Summer" so it doesn't replace the standard pair. Callers must
                // then pass that suffixed name.
                if (originalNames[2].equals(originalNames[4])) {
                    nameCache.put(originalNames[4] + "-Summer",
                            new String[] { names2[4], names2[3], });
                } else {
                    nameCache.put(originalNames[4],
                            new String[] { names2[4], names2[3], });
                }
            }
        }
        return (String[]) nameCache.get(zoneName);
    }

    /**
     *
     * @return null if not found
     */
    public final synchronized String[] findZoneNamesForDst(Locale locale, String id, String zoneName,
            boolean daylightSavings) {
        if (locale == null || id == null || zoneName == null) {
            return null;
        }

        // Strip the leading "Etc/" prefix.
        if (id.startsWith("Etc/")) {
            // For example "Etc/GMT" is looked up as "GMT".
            id = id.substring(4);
        }

        Map idCache = dstNamesCache.get(locale);
        if (idCache == null) {
            dstNamesCache.put(locale, idCache = newCache());
        }
        Map nameCache = (Map) idCache.get(id);
        if (nameCache == null) {
            idCache.put(id, nameCache = newCache());

            String[][] originalZoneStrings = ChronologyUtils.getFormatSymbols(Locale.ENGLISH).getZoneStrings();
            String[] originalNames = null;
            for (String[] zoneStringSet : originalZoneStrings) {
                if (zoneStringSet != null && zoneStringSet.length >= 5) {
                    if (id.equals(zoneStringSet[0])) {
                        originalNames = zoneStringSet;
                        break;
                    }
                }
            }

            String[] names2 = null;
            String[][] zoneStrings = ChronologyUtils.getFormatSymbols(locale).getZoneStrings();
            for (String[] zoneStringSet : zoneStrings) {
                if (zoneStringSet != null && zoneStringSet.length >= 5) {
                    if (id.equals(zoneStringSet[0])) {
                        names2 = zoneStringSet;
                        break;
                    }
                }
            }

            // Both rows must exist, but only the locale row supplies the stored names.
            if (originalNames != null && names2 != null) {
                // TRUE maps to entries 3 and 4, and FALSE maps to entries 1 and 2. getLongName
                // reads [0] and getShortName reads [1].
                nameCache.put(Boolean.TRUE,
                        new String[] { names2[3], names2[4], });

                nameCache.put(Boolean.FALSE,
                        new String[] { names2[1], names2[2], });
            }
        }
        // The boolean is boxed to Boolean.TRUE or FALSE, matching the keys stored above; zoneName
        // is only checked for null here.
        return (String[]) nameCache.get(daylightSavings);
    }

    public final HashMap newCache() {
        // Every nested map level uses this raw HashMap with an initial capacity of 7.
        return new HashMap(7);
    }

}
