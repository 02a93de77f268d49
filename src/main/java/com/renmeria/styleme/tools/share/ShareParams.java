package com.renmeria.styleme.tools.share;

/**
 * What a screen shares through ShareHelper: the page's url, title, summary and image (a URL, or
 * for a local file a path under external storage plus filePath), the tag that the delete job's
 * result carries, and the post to delete. The other fields describe the shared object for the
 * screens that set them; the share itself doesn't use them.
 */
public class ShareParams {

    public String dialogTitle;
    public String dialogMessage;

    public String url;
    public String title;
    public String summary;
    public String imageUrl;
    public String filePath;
    public String tag;
    public long postId;
    public long attentionId;

    public long objectId;
    public int objectType;
    public long targetId;
    public int targetType;
    public long userId;
    public int positionA;
    public int type;
    public int shareType;
    public int shareMode;

    public boolean showDelete;
    public boolean showReport;
    public boolean isReportable;
    public boolean canReport;
    public boolean isAuthor;
    public boolean isPrivate;
    public boolean isPublic;
    public boolean imageOnly;
    public boolean isImageOnly;
    public boolean textOnly;
    public boolean webPage;
    public boolean isWebPage;
    public boolean isLocalImage;
    public boolean isVideo;
    public boolean isMusic;
    public boolean shareWeChat;
    public boolean shareWeibo;
}
