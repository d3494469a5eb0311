/*
 * Holds one final static flag, set to true in the static initializer.
 */
package flags;

public final class BuildFlags {
    public static final boolean enabled;

    static {
        enabled = true;
    }
}
