package app.asset.crypto;

public class IntPair {

    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Get the first int of this Pair.
     * @return The first.
     */
    public int getFirst() {
        return first;
    }

    /**
     * Get the second int of this pair.
     * @return The second.
     */
    public int getSecond() {
        return second;
    }
}
