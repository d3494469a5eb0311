package tw.com.pelnovan.IPCamViewer;

import com.milato.hihz.cgi.CameraCommand;

import java.io.StringReader;
import java.net.URL;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Pages through one folder of the camera: each call asks for up to count entries from a position,
 * and the camera's answer is parsed into the set, newest first.
 */
public class FileBrowser {
    private final URL mCgiUrl;
    private final int mCount;
    private final TreeSet<FileNode> mFileNodes = new TreeSet<>((a, b) -> {
        int byTime = b.time.compareTo(a.time);
        return byTime != 0 ? byTime : a.name.compareTo(b.name);
    });
    private boolean mCompleted;

    public FileBrowser(URL cgiUrl, int count) {
        mCgiUrl = cgiUrl;
        mCount = count;
    }

    /**
     * Returns the position to continue from. The browser is completed once the camera returns fewer
     * entries than were asked for, or cannot be read.
     */
    public int retrieveFileList(int unused, String directory, FileNode.Format format, int from) {
        try {
            String reply = CameraCommand.sendRequest(new URL(mCgiUrl + "?action=dir&property=" + directory
                    + "&format=" + format + "&count=" + mCount + "&from=" + from));
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(reply)));
            int amount = FileBrowserModel.parseDocument(document, directory, mFileNodes);
            if (amount < mCount) {
                mCompleted = true;
            }
            return from + amount;
        } catch (Exception e) {
            e.printStackTrace();
            mCompleted = true;
            return from;
        }
    }

    public TreeSet<FileNode> getFileNodes() {
        return mFileNodes;
    }

    public boolean isCompleted() {
        return mCompleted;
    }
}
