package collections;

/**
 * The base of MutableListBase; declares no members.
 */
public class MutableListSupport {
}
