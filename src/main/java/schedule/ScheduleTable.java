/*
 * Holds global mutable schedule data as public static fields; getLabel simply returns the label
 * field, which starts as null.
 */
package schedule;

public class ScheduleTable {

    public static int version = 2;
    public static String label;
    public static int index;
    public static int frameCount;

    /**
     * Each array has seven flags; the two masks set only index five and index six respectively.
     */
    public static boolean[] activeDaysA = {true, true, false, true, true, false, false};
    public static boolean[] activeDaysB = {true, false, true, true, true, false, false};
    public static boolean[] saturdayMask = {false, false, false, false, false, true, false};
    public static boolean[] sundayMask = {false, false, false, false, false, false, true};

    public static String getLabel() {
        return label;
    }

}
