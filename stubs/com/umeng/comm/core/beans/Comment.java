/*
 * Stand-in for the Umeng community SDK's comment bean (com.umeng.comm.core.beans.Comment): what the
 * comment request sends.
 */
package com.umeng.comm.core.beans;

import java.util.ArrayList;
import java.util.List;

public class Comment {
    public String id;
    public String feedId;
    public String text;
    public String customField;
    public String replyCommentId;
    public CommUser creator;
    public CommUser replyUser;
    public List<ImageItem> imageUrls = new ArrayList<ImageItem>();
}
