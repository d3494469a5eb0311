/*
 * Holds one file entry read from an XML DOM element: the constructor passes the element to
 * ModelNode, whose constructor calls load before FileNode sets its own flags. load collects the
 * text of the name, format, size, attr and time child elements, then stores them only if all five
 * were found. The selected, progress and dirty fields are not read from the XML and start as
 * false, zero and false.
 */
package tw.com.pelnovan.IPCamViewer;

import com.lorsalin.util.logger.LoggerUtil;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FileNode extends ModelNode {

    public enum Format {
        ts, mov, avi, mp4, jpeg, jpg, bad, all, png, diagno
    }

    /* get from xml */
    public String       name;
    public Format       format;
    public long         size;
    public String       attr;
    public String       time;

    public boolean      selected;
    public float        progress;

    public boolean dirty;

    /**
     * The super call runs load first; the loaded fields have no initializers, so their values
     * survive, and the flags are set afterwards.
     */
    public FileNode(Node settingsElement) throws FileBrowserModel.ModelException {
        super(settingsElement);

        selected = false;
        progress = 0.f;
        dirty    = false;
    }

    @Override
    public void load(Node directory) throws FileBrowserModel.ModelException {
        NodeList nodes = directory.getChildNodes();

        // Clearing first means a failed load leaves no values from an earlier load.
        this.name   = null;
        this.format = null;
        this.size   = 0L;
        this.attr   = null;
        this.time   = null;

        // If a child element repeats, the last one's text wins.
        String name   = null;
        String format = null;
        String size   = null;
        String attr   = null;
        String time   = null;

        for (int j = 0; j < nodes.getLength(); ++j) {
            Node childNode = nodes.item(j);
            if (childNode.getNodeType() != Node.ELEMENT_NODE) {
                // only element nodes are read
                continue;
            }

            if (FileViewerElement.FileElement.name.matches(childNode)) {
                name = childNode.getTextContent();
            } else if (FileViewerElement.FileElement.format.matches(childNode)) {
                format = childNode.getTextContent();
            } else if (FileViewerElement.FileElement.size.matches(childNode)) {
                size = childNode.getTextContent();
            } else if (FileViewerElement.FileElement.attr.matches(childNode)) {
                attr = childNode.getTextContent();
            } else if (FileViewerElement.FileElement.time.matches(childNode)) {
                time = childNode.getTextContent();
            } else {
                LoggerUtil.INSTANCE.i("FileNode", "Ignoring unknown element: " + directory.getNodeName() + "/" + childNode.getNodeName());
            }
        }

        // All five are required; any missing one throws ModelException with the fields still
        // cleared.
        if (name != null && format != null && size != null && attr != null && time != null) {
            this.name   = name;
            // parseEnum trims and ignores case, so " MP4 " maps to mp4; unmatched text throws with
            // name already stored.
            this.format = FileBrowserModel.parseEnum(Format.class, format);
            // Non-numeric size text makes Long.valueOf throw NumberFormatException, which is not a
            // ModelException.
            this.size   = Long.valueOf(size);
            this.attr   = attr;
            this.time   = time;
        } else
            throw new FileBrowserModel.ModelException();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        return ((FileNode) obj).name.equals(name);
    }

    @Override
    public int hashCode() {
        // Like equals, only the name counts; it is non-null after a successful load.
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "FileNode{" +
                "mName='" + name + '\'' +
                ", mTime='" + time + '\'' +
                '}';
    }
}
