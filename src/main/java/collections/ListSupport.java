package collections;

/**
 * The base of ListBase; declares no members.
 */
public class ListSupport {
}
