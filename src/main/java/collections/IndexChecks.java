/*
 * Throws IndexOutOfBoundsException only when toIndex exceeds size; toIndex equal to size passes,
 * as does any negative value.
 */
package collections;

public class IndexChecks {
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex <= size) {
            return;
        }
        throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
    }
}
