/*
 * Empty subclass that inherits the static checkToIndex from IndexChecks unchanged.
 */
package collections;

public class ExtendedIndexChecks extends IndexChecks {
}
