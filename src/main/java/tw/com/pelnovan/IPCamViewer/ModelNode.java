/*
 * Base for nodes built from an XML DOM node: the constructor calls the subclass's load unless the
 * node is null.
 */
package tw.com.pelnovan.IPCamViewer;

import org.w3c.dom.Node;

public abstract class ModelNode {
    public ModelNode(Node settingsElement) throws FileBrowserModel.ModelException {
        if (settingsElement != null) {
            load(settingsElement);
        }
    }

    public abstract void load(Node directory) throws FileBrowserModel.ModelException;
}
