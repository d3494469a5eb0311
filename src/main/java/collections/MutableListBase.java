/*
 * Empty subclass of MutableListSupport that adds no members of its own.
 */
package collections;

public class MutableListBase extends MutableListSupport {
}
