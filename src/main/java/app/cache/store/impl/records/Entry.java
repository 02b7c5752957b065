/*
 * Holds one mutable record of a timestamp, a count, a size and an optional label, exposed both as
 * public fields and through getters. Each constructor sets the timestamp and count, and some also
 * set size or label; any field a constructor skips keeps its default of 0 or null.
 */
package app.cache.store.impl.records;

public class Entry
{
    public long timestamp;
    public int count;
    public String label;
    public int size;


    public Entry(long timestamp, int count, String label) {
        this.timestamp = timestamp;
        this.count = count;
        this.label = label;
    }

    public Entry(long timestamp, int count, int size, String label) {
        this.timestamp = timestamp;
        this.count = count;
        this.size = size;
        this.label = label;
    }

    public Entry(long timestamp, int count, int size, int storageLimitKb) {
        this.timestamp = timestamp;
        this.count = count;
        this.size = size;
    }

    public Entry(long timestamp, int count, int size, long lastUploadTime) {
        this.timestamp = timestamp;
        this.count = count;
        this.size = size;
    }

    /**
     * Returns 0 for entries built with the three-argument constructor, which never sets size.
     */
    public int getSize() {
        return size;
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }
}
