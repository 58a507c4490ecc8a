/*
 * Holds a fixed list of converters and picks, for each class, the one converter whose supported
 * type fits it most specifically. Answers are cached in an open-addressing hash table.
 * getConverter probes that table by the class's hash, calls findBestConverter on a miss, and
 * publishes a cloned or doubled table by replacing entryTable rather than editing it in place.
 * findBestConverter narrows the choice by building smaller sets through removeConverterAt, so
 * these methods leave the set's own converters array unchanged.
 */
package app.core;

public class ConverterSet {
    /**
     * Length is a power of two, 16 at first and doubled when full, so hash & (length - 1) yields a
     * slot. An empty slot ends a probe.
     */
    public ConverterEntry[] entryTable;
    public final DataAccess[] converters;

    public static class ConverterEntry {
        public final Class<?> type;
        public final DataAccess converter;

        public ConverterEntry(Class<?> cls, DataAccess converter) {
            this.type = cls;
            this.converter = converter;
        }
    }

    /**
     * Uses linear probing with wrap-around, and a null class starts at slot 0. For example, with
     * 16 slots a class hashing to 35 starts at slot 3; if that slot holds another class it tries
     * 4, 5 and so on, wrapping from 15 back to 0. A miss caches whatever findBestConverter
     * returns, even null, so repeat lookups for that class hit.
     */
    public DataAccess getConverter(Class<?> cls) throws IllegalStateException {
        int index;
        boolean continuing;
        ConverterEntry[] table = this.entryTable;
        int mask = table.length - 1;
        if (cls != null) {
            index = cls.hashCode() & mask;
            continuing = false;
        } else {
            continuing = true;
            index = 0;
        }
        // This always ends, because each insertion either leaves an empty slot in the copied table
        // or moves entries into a table twice as large.
        while (true) {
            if (continuing) {
                continuing = false;
                index = 0;
            } else if (table[index] == null) {
                break;
            } else if (table[index].type != cls) {
                index++;
                if (index < table.length) {
                    continuing = false;
                } else {
                    continuing = true;
                }
            } else {
                return table[index].converter;
            }
        }
        // The new entry goes into a copy at the empty slot where the probe stopped, so readers of
        // the old table are unaffected.
        DataAccess bestConverter = findBestConverter(this, cls);
        ConverterEntry newEntry = new ConverterEntry(cls, bestConverter);
        ConverterEntry[] newTable = table.clone();
        int i = 0;
        newTable[index] = newEntry;
        int length = newTable.length;
        // If any slot is still empty after the insert, the copy is kept as is.
        while (true) {
            if (i >= length) {
                break;
            } else if (newTable[i] == null) {
                this.entryTable = newTable;
                return bestConverter;
            } else {
                i++;
            }
        }
        // table is full: rehash into a table twice the size
        int grownLength = table.length << 1;
        ConverterEntry[] grownTable = new ConverterEntry[grownLength];
        int slot = 0;
        // Every slot of the full copy is occupied, so each entry is rehashed with the doubled
        // mask; a hash of 35 moves from slot 3 to slot 3 of 32, and a hash of 19 moves to slot 19.
        while (slot < table.length) {
            ConverterEntry entry = newTable[slot];
            Class<?> entryType = entry.type;
            boolean continuing2 = false;
            if (entryType == null) {
                index = 0;
                continuing2 = true;
            } else {
                index = entryType.hashCode() & (grownLength - 1);
            }
            while (true) {
                if (continuing2) {
                    continuing2 = false;
                    index = 0;
                } else if (grownTable[index] == null) {
                    break;
                } else {
                    index++;
                    if (index >= grownLength) {
                        continuing2 = true;
                    } else {
                        continuing2 = false;
                    }
                }
            }
            grownTable[index] = entry;
            slot++;
        }
        this.entryTable = grownTable;
        return bestConverter;
    }

    public int getConverterCount() {
        return this.converters.length;
    }

    /**
     * Returns a new set one converter shorter, with an empty cache, and writes the removed
     * converter to removed[0] when an array is given.
     */
    public ConverterSet removeConverterAt(int index, DataAccess[] removed) {
        DataAccess[] oldConverters = this.converters;
        int oldLength = oldConverters.length;
        if (index < oldLength) {
            int newIndex = 0;
            if (removed != null) {
                removed[0] = oldConverters[index];
            }
            DataAccess[] newConverters = new DataAccess[(oldLength - 1)];
            for (int i = 0; i < oldLength; i++) {
                if (i != index) {
                    newConverters[newIndex] = oldConverters[i];
                    newIndex++;
                }
            }
            return new ConverterSet(newConverters);
        }
        throw new IndexOutOfBoundsException();
    }

    public ConverterSet(DataAccess[] converters) {
        this.converters = converters;
        this.entryTable = new ConverterEntry[16];
    }

    /**
     * The first pass returns an exact type match at once and drops converters that cannot accept
     * the class. It walks from the end so removals do not shift unvisited entries. For a null
     * class, a converter declaring a null type counts as exact; otherwise null is returned.
     */
    public static DataAccess findBestConverter(ConverterSet parent, Class<?> cls) {
        ConverterSet set = parent;
        DataAccess[] converters = set.converters;
        int length = converters.length;
        // drop converters that cannot handle the type
        for (int i = length; --i >= 0; ) {
            DataAccess converter = converters[i];
            Class<?> supportedType = converter.getSupportedType();
            if (supportedType == cls) {
                return converter;
            }
            if (supportedType == null || (cls != null && !supportedType.isAssignableFrom(cls))) {
                set = set.removeConverterAt(i, null);
                converters = set.converters;
                length = converters.length;
            }
        }
        if (cls == null || length == 0) {
            return null;
        }
        if (length == 1) {
            return converters[0];
        }
        // drop converters whose type is a supertype of another remaining one
        for (int i = length; --i >= 0; ) {
            Class<?> supportedType = converters[i].getSupportedType();
            for (int j = length; --j >= 0; ) {
                if (j != i && converters[j].getSupportedType().isAssignableFrom(supportedType)) {
                    set = set.removeConverterAt(j, null);
                    converters = set.converters;
                    length = converters.length;
                    i = length - 1;
                }
            }
        }
        if (length == 1) {
            return converters[0];
        }
        // Two unrelated candidates remain, for example Serializable and CharSequence for String,
        // so the choice is ambiguous and an exception lists them.
        StringBuilder b = new StringBuilder();
        b.append("Unable to find best converter for type \"");
        b.append(cls.getName());
        b.append("\" from remaining set: ");
        for (int i = 0; i < length; i++) {
            DataAccess converter = converters[i];
            Class<?> supportedType = converter.getSupportedType();
            b.append(converter.getClass().getName());
            b.append('[');
            b.append(supportedType == null ? null : supportedType.getName());
            b.append("], ");
        }
        throw new IllegalStateException(b.toString());
    }
}
