/*
 * Holder for one download, keeping the source URL, the local file name to write, and a link path
 * that is appended to a URI prefix when the finished file is opened. The values are set once in
 * the constructor and exposed only through getters.
 */
package de.dradeto.soft;

import java.net.URL;

public class DownloadRequest
{
    private String fileName;
    private URL url;
    private String linkPath;

    public DownloadRequest(URL url, String fileName, String linkPath)
    {
        this.url = url;
        this.fileName = fileName;
        this.linkPath = linkPath;
    }

    public URL getUrl()
    {
        return url;
    }

    public String getLinkPath()
    {
        return linkPath;
    }

    public String getFileName()
    {
        return fileName;
    }
}
