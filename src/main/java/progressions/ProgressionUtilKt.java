package progressions;

/**
 * Calculates the final element of a bounded arithmetic progression.
 */
public final class ProgressionUtilKt {
    public static final int getProgressionLastElement(int start, int end, int step) {
        if (step > 0) {
            // Example: start 1, end 9, step 3 gives 9 - 2 = 7 (1, 4, 7). If start is already at or
            // past end, end is returned.
            return start >= end ? end : end - differenceModulo(end, start, step);
        } else if (step < 0) {
            // Mirror of the positive case, stepping down from start toward end.
            return start <= end ? end : end + differenceModulo(start, end, -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    public static final long getProgressionLastElement(long start, long end, long step) {
        if (step > 0) {
            return start >= end ? end : end - differenceModulo(end, start, step);
        } else if (step < 0) {
            return start <= end ? end : end + differenceModulo(start, end, -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    /**
     * Calculates the modulo of a difference between two numbers, with a given modulus.
     * <p>
     * This is equivalent to `((a - b) mod m)`, except that it works even in the case where
     * `a - b` overflows an integer. Will not overflow if `m` is positive.
     *
     * @param a A number.
     * @param b A number to subtract from a.
     * @param m A positive modulus.
     */
    public static final int differenceModulo(int a, int b, int m) {
        // Reducing each operand first keeps the subtraction within (-m, m), so it cannot overflow.
        return mod(mod(a, m) - mod(b, m), m);
    }

    public static final long differenceModulo(long a, long b, long m) {
        return mod(mod(a, m) - mod(b, m), m);
    }

    public static final int mod(int a, int b) {
        int mod = a % b;
        // Java % takes the dividend's sign. For example, -1 % 3 is -1, and adding b gives 2. This
        // needs b to be positive.
        return mod >= 0 ? mod : mod + b;
    }

    public static final long mod(long a, long b) {
        long mod = a % b;
        return mod >= 0 ? mod : mod + b;
    }
}
