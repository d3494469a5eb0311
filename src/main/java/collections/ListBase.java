/*
 * Empty subclass of ListSupport that adds no members of its own.
 */
package collections;

public class ListBase extends ListSupport {
}
