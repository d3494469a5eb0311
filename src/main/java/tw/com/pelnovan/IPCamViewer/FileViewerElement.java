package tw.com.pelnovan.IPCamViewer;

import org.w3c.dom.Node;

/**
 * Element names of the camera's folder listing.
 */
public class FileViewerElement {
    public enum DirectoryElement {
        file,
        amount;

        /**
         * Compares the tag name with the constant name, ignoring case.
         */
        public boolean matches(Node e) {
            return e.getNodeName().equalsIgnoreCase(name());
        }
    }

    /**
     * Element names for the child nodes of a file node: the file's name, format, size,
     * attributes and time.
     */
    public enum FileElement {
        name,
        format,
        size,
        attr,
        time;

        /**
         * Compares the tag name with the constant name, ignoring case.
         */
        public boolean matches(Node e) {
            return e.getNodeName().equalsIgnoreCase(name());
        }
    }
}
