/*
 * Empty subclass of ListBase that adds no members of its own.
 */
package collections;

public class ArrayListBase extends ListBase {
}
