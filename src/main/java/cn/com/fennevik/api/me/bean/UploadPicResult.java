/*
 * Fields of one image upload reply. filesize, fileid and succeed are ints, while the rest,
 * including error and url, are strings.
 */
package cn.com.fennevik.api.me.bean;

import java.io.Serializable;

public class UploadPicResult implements Serializable {

    public String error;
    public String marker;
    public int filesize;
    public String sourcename;
    public String filename;
    public String ext;
    public int fileid;
    public String adapter;
    public String url;
    public int succeed;
}
