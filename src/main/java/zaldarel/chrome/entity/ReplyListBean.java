/*
 * Holds one reply record as a serializable bean of plain fields with getter and setter pairs and
 * no logic. Nothing is checked, so each field keeps whatever a caller or deserializer puts in it;
 * unset numbers read as zero and unset strings as null.
 */
package zaldarel.chrome.entity;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the runtime computes one from
 * the class shape. Adding, removing or retyping a field makes instances serialized earlier
 * unreadable.
 */
public class ReplyListBean implements Serializable {
    /**
     * This boolean uses the is-prefix accessor isCollection, while isPraise below is an int with a
     * get-prefix accessor.
     */
    private boolean collection;
    private int commonCommentId;
    private String detail;
    private int fkCommonCommentId;
    /**
     * Kept as a long, unlike the int fields, so it can hold values above the int limit of
     * 2147483647.
     */
    private long gmtCreate;
    private String headPortrait;
    /**
     * An int rather than a boolean, so any integer is accepted. Its getter is getIsPraise, which
     * bean tooling maps to a property named isPraise.
     */
    private int isPraise;
    private String nickname;
    private int popularityCount;
    private int praiseCount;
    private String realName;
    private int replyCount;
    private int userId;

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public int getCommonCommentId() {
        return commonCommentId;
    }

    public void setCommonCommentId(int commonCommentId) {
        this.commonCommentId = commonCommentId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getFkCommonCommentId() {
        return fkCommonCommentId;
    }

    public void setFkCommonCommentId(int fkCommonCommentId) {
        this.fkCommonCommentId = fkCommonCommentId;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPopularityCount() {
        return popularityCount;
    }

    public void setPopularityCount(int popularityCount) {
        this.popularityCount = popularityCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
