package unnamed;

/**
 * A node in one of ObjectHashMap's bucket chains.
 */
class Entry {
    final int hash;
    final Object key;
    Object value;
    /**
     * The following node in the same bucket; null ends the chain.
     */
    Entry next;

    Entry(int hash, Object key, Object value) {
        this.hash = hash;
        this.key = key;
        this.value = value;
    }
}
