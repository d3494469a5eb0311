package tw.com.pelnovan.IPCamViewer;

import org.w3c.dom.Node;

public enum FileViewerElement$DirectoryElement {
    file,
    amount;

    /**
     * Compares the tag name with the constant name, ignoring case.
     */
    public boolean matches(Node e) {
        return e.getNodeName().equalsIgnoreCase(name());
    }
}
