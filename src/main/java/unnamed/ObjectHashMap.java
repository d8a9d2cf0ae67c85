/*
 * Hash map with separate chaining that rejects null keys and values. Entries live in singly linked
 * chains in buckets, and each chain is picked from the key's hash with its sign bit cleared, by
 * masking when the bucket count is a power of two and by modulo otherwise. put grows the table
 * before adding when the load passes loadFactorPercent; get and remove only walk one chain.
 */
package unnamed;

public class ObjectHashMap {

    Entry[] buckets;
    /**
     * Number of entries; put and remove keep it current, and values() sizes its array from it.
     */
    int size;
    private final int loadFactorPercent;
    /** Flag indicating whether the bucket array size is a power of 2. */
    private final boolean powerOfTwoSize;

    public ObjectHashMap() {
        this(16, 75);
    }

    public ObjectHashMap(int roughInitialSize, int loadFactorPercent) {
        if (roughInitialSize <= 0) {
            throw new IllegalArgumentException();
        }
        // The default constructor gives 16 * 100 / 75 = 21 buckets. The loop stops at 32, which is
        // not 21, so this table uses modulo indexing.
        int iniCap = roughInitialSize * 100 / loadFactorPercent;
        int powTwoCapacity = 1;
        for (; iniCap > powTwoCapacity; powTwoCapacity <<= 1);
        powerOfTwoSize = powTwoCapacity == iniCap;
        buckets = new Entry[iniCap];
        this.loadFactorPercent = loadFactorPercent;
    }

    public Object put(Object key, Object value) {
        if (key == null || value == null) {
            throw new IllegalArgumentException("HashMap cannot accept null key [" + key + "] or value [" + value + "].");
        }
        // Checked before adding: with 21 buckets and 75 percent, a put with 16 entries present
        // gives 1600 / 21 = 76, which triggers a rehash.
        if (size * 100 / buckets.length > loadFactorPercent) {
            rehash();
        }
        int hashCode = key.hashCode();
        int bucketIndex = powerOfTwoSize ? ((hashCode & Integer.MAX_VALUE) & (buckets.length - 1)) : ((hashCode & Integer.MAX_VALUE) % buckets.length);
        Entry entry = buckets[bucketIndex];
        if (entry == null) {
            buckets[bucketIndex] = new Entry(hashCode, key, value);
            size++;
            return null;
        } else {
            Entry prev = entry;
            do {
                // Keys are matched with equals; an existing key has its value replaced and the old
                // value returned, leaving size unchanged.
                if (entry.key.equals(key)) {
                    Object ret = entry.value;
                    entry.value = value;
                    return ret;
                }
                prev = entry;
                entry = entry.next;
            } while (entry != null);
            // A new key is added at the end of its chain.
            prev.next = new Entry(hashCode, key, value);
            size++;
        }
        return null;
    }

    public Object get(Object key) {
        if (key == null) {
            throw new IllegalArgumentException();
        }
        // The bucket is worked out the same way put does, so a key is found only if its hashCode
        // and equals agree with the stored key.
        int bucketIndex = powerOfTwoSize ? ((key.hashCode() & Integer.MAX_VALUE) & (buckets.length - 1))
                : ((key.hashCode() & Integer.MAX_VALUE) % buckets.length);
        Entry entry = buckets[bucketIndex];
        if (entry == null) {
            return null;
        }
        do {
            if (entry.key.equals(key)) {
                return entry.value;
            }
            entry = entry.next;
        } while (entry != null);
        return null;
    }

    public Object remove(Object key) {
        if (key == null) {
            throw new IllegalArgumentException();
        }
        int bucketIndex = (powerOfTwoSize ? ((key.hashCode() & Integer.MAX_VALUE) & (buckets.length - 1))
                : ((key.hashCode() & Integer.MAX_VALUE) % buckets.length));
        Entry entry = buckets[bucketIndex];
        if (entry == null) {
            return null;
        }
        Entry prev = null;
        do {
            if (entry.key.equals(key)) {
                // Removing the head moves the bucket to the next entry; otherwise the previous
                // entry is linked past it.
                if (prev == null) {
                    buckets[bucketIndex] = entry.next;
                } else {
                    prev.next = entry.next;
                }
                size--;
                return entry.value;
            }
            prev = entry;
            entry = entry.next;
        } while (entry != null);
        return null;
    }

    public int size() {
        return size;
    }

    public Object[] values() {
        return values(new Object[size]);
    }

    /**
     * Fills the array in bucket order, then chain order; it must hold at least size slots.
     */
    public Object[] values(Object[] arrayTemplate) {
        int index = 0;
        for (int i = 0; i < buckets.length; i++) {
            for (Entry entry = buckets[i]; entry != null; entry = entry.next) {
                arrayTemplate[index] = entry.value;
                index++;
            }
        }
        return arrayTemplate;
    }

    public String toString() {
        // Lists each value on its own line between braces, after Object's default string.
        StringBuffer buf = new StringBuffer(size * 23);
        buf.append(super.toString()).append("{\n");
        Object[] values = values();
        for (int i = 0; i < values.length; i++) {
            buf.append(values[i]);
            buf.append('\n');
        }
        buf.append('}');
        return buf.toString();
    }

    private void rehash() {
        // Power-of-two tables double so masking still works, and others grow to 2n - 1, so 21
        // becomes 41. Stored hashes are reused, so hashCode is not called again.
        int increasedCapacity = powerOfTwoSize ? (buckets.length << 1) : ((buckets.length << 1) - 1);
        Entry[] newBuckets = new Entry[increasedCapacity];
        for (int i = 0; i < buckets.length; i++) {
            Entry entry = buckets[i];
            while (entry != null) {
                int bucketIndex = powerOfTwoSize ? ((entry.hash & Integer.MAX_VALUE) & (increasedCapacity - 1))
                        : ((entry.hash & Integer.MAX_VALUE) % increasedCapacity);
                Entry newEntry = newBuckets[bucketIndex];
                if (newEntry == null) {
                    newBuckets[bucketIndex] = entry;
                } else {
                    while (newEntry.next != null) {
                        newEntry = newEntry.next;
                    }
                    // Moved entries join the end of their new chain.
                    newEntry.next = entry;
                }
                Entry temp = entry;
                entry = entry.next;
                // The entry is cut from its old chain so it cannot drag the rest of that chain
                // into its new bucket.
                temp.next = null;
            }
        }
        buckets = newBuckets;
    }
}
