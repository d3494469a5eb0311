package tw.com.pelnovan.IPCamViewer;

import java.util.TreeSet;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FileBrowserModel {
    /**
     * Finds the enum constant whose name matches the given value, ignoring case and
     * surrounding whitespace.
     *
     * @param clazz The class whose type is being loaded, for example, `SomeEnum.class`
     * @param value The value to match against the enum constants
     * @param <E> The type of the class being loaded
     * @return The matching enum value
     * @throws ModelException If no matching value is found for the passed-in enum class type, the
     * ModelException is thrown
     */
    public static <E extends Enum<E>> E parseEnum(Class<E> clazz, String value)
            throws ModelException {
        // A null value throws NullPointerException here.
        String theValue = value.trim();
        for (E theEnum: clazz.getEnumConstants()) {
            // Compares against toString(), which is the constant name unless an enum overrides it.
            if (theEnum.toString().equalsIgnoreCase(theValue)) {
                return theEnum;
            }
        }

        throw new ModelException();
    }

    public static int parseDirectory(Node directory, TreeSet<FileNode> files) {
        NodeList nodes = directory.getChildNodes();
        int filecount = 0;

        for (int i = 0; i < nodes.getLength(); ++i) {
            Node childNode = nodes.item(i);
            if (childNode.getNodeType() != Node.ELEMENT_NODE) {
                // only element nodes are read
                continue;
            }

            // A file child that fails to parse is logged and skipped, and its siblings still load.
            if (FileViewerElement.DirectoryElement.file.matches(childNode)) {
                try {
                    files.add(new FileNode(childNode));
                } catch (FileBrowserModel.ModelException e) {
                    e.printStackTrace();
                }
            } else if (FileViewerElement.DirectoryElement.amount.matches(childNode)) {
                // A later amount element overwrites an earlier one. Non-numeric text throws
                // NumberFormatException, which is not caught here.
                filecount = Integer.valueOf(childNode.getTextContent());
            }
        }

        // This is the amount element's value, not the number of parsed files, and it is 0 if there
        // is no amount element.
        return filecount;
    }

    public static int parseDocument(Document document, String rootName, TreeSet<FileNode> filenodes) throws ModelException {
        final Node documentElement = document.getDocumentElement();
        // The root must be named rootName or "normal", ignoring case in both.
        if (!documentElement.getNodeName().equalsIgnoreCase(rootName) && !documentElement.getNodeName().equalsIgnoreCase("normal"))
            throw new ModelException();

        return parseDirectory(documentElement, filenodes);
    }

    /**
     * This exception is thrown when there is an error parsing a node from the XML.
     */
    public static class ModelException extends java.lang.Exception {
        private static final long serialVersionUID = 5682496499257041212L;
    }

}
