/*
 * Holds a file's path, name, size, modification time and last three characters, read from disk
 * once at construction; a missing file leaves all but path and isSelected unset.
 */
package com.milato.hihz;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class LocalFile {
    public String path;
    public String name;
    public long size;
    public String date;
    public String format;
    public boolean isSelected = false;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public LocalFile(String path) {
        this.path = path;
        File file = new File(path);
        if (file.exists()){
            name = path.substring(path.lastIndexOf("/")+1);
            size = file.length();
            date = sdf.format(new Date(file.lastModified()));
            // Takes the last three characters, so "clip.mp4" gives "mp4".
            format = path.substring(path.length()-3);
        }
    }
}
