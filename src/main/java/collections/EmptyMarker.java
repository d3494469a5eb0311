/*
 * Class with no fields or methods, so it carries only its type.
 */
package collections;

public class EmptyMarker {
}
