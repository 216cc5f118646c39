/*
 * Posts a comment on a feed, which may reply to a user or to another comment. setComment must be
 * called before buildParams, which reads the comment's feed id, text, creator id, custom field,
 * reply targets and images. addImages tags and saves each image item before adding it. Images are
 * sent as a semicolon-joined URL string for cloud type 0, and as a JSON array otherwise.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;
import android.util.Log;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.SimpleResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Feed 评论请求
 * 评论请求（可以回复某个人的评论）
 * 
 */
public class PostCommentRequest extends Request<SimpleResponse> {

    private Comment comment;

    public PostCommentRequest() {
        super(HttpType.POST, "v2/feed/comment");
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    @Override
    protected void buildParams() {
        // Base parameters go in first, then the comment fields.
        super.buildParams();
        mParams.put("feed_id", comment.feedId);
        mParams.put("content", comment.text);
        mParams.put("cid", comment.creator.id);
        addImages();
        if (!TextUtils.isEmpty(comment.customField)) {
            mParams.put("custom", comment.customField);
        }
        CommUser replyUser = comment.replyUser;
        // reply_uid is sent only when the reply user exists and has a non-empty id;
        // reply_comment_id follows the same empty check.
        if (replyUser != null && !TextUtils.isEmpty(replyUser.id)) {
            mParams.put("reply_uid", replyUser.id);
        }
        if (!TextUtils.isEmpty(comment.replyCommentId)) {
            mParams.put("reply_comment_id", comment.replyCommentId);
        }
    }

    /**
     * 添加评论的图片信息
     */
    private void addImages() {
        // With no images, neither img_str nor image_urls is sent. More than three images only logs
        // an error, and every image is still attached.
        if (comment.imageUrls.size() > 0) {
            if (comment.imageUrls.size() > 3) {
                Log.e(
                        "UPLOAD",
                        "can't attach more than three picture for a comment:You have added "
                                + comment.imageUrls.size() + "pictures");
            }
            StringBuilder imgStr = new StringBuilder();
            JSONArray imageList = new JSONArray();
            for (ImageItem item : comment.imageUrls) {
                // Each image gets this comment's id and is saved through saveEntity before it is
                // serialized.
                item.commentId = comment.id;
                item.saveEntity();

                if (CommConfig.getCloudType() == 0) {
                    imgStr.append(item.originImageUrl + ";");
                } else {
                    JSONObject imageObj = item.toJsonObject();
                    imageList.put(imageObj);
                }
            }

            if (CommConfig.getCloudType() == 0) {
                // Every URL was followed by a semicolon, so the last one is dropped: URLs a and b
                // give "a;b;" and then "a;b". The list is non-empty here, so there is always one
                // to drop.
                imgStr.deleteCharAt(imgStr.length() - 1);
                mParams.put("img_str", imgStr.toString());
            } else {
                mParams.put("image_urls", imageList.toString());
            }
        }
    }

}
