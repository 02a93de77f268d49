package com.renmeria.styleme.models;

/**
 * 主题模型
 */
public class TopicModel extends BaseModel {

    public long id;                     //ID
    public long authorId;            //作者id
    public String authorName;           //作者名称
    public String authorAvatar;         //作者头像
    public long createMilli;          //创建时间
    public int postsType;               //热门1  推荐2  MySTYLEME3
    public int browseNum;               //浏览数
    public int praiseNum;               //赞数
    public int praiseStatus;            //赞 0-未赞，1-已赞
    public int commentNum;              //评论数
    public int favoritesStatus;         //收藏
    public String imgSrc;
    public String title;
    public String description;
    /**
     * This value is kept for the adapter and is not part of the topic data.
     */
    public int position;      //用于在adapter中标记每个item的位置

    /**
     * Only authorName is set here. Every other field stays 0 or null until it is assigned.
     */
    public TopicModel(String authorName) {
        this.authorName = authorName;
    }
}
