/*
 * Serializable holder for one comment on a course item: ids for comment, course, courseware,
 * school, user and platform, the comment text, author names and avatar, approval state, counters,
 * creation time, and a nested reply list. Only getters and setters are present, so nothing keeps
 * counters such as replyCount in step with replyList's size.
 */
package zaldarel.chrome.entity;

import java.io.Serializable;
import java.util.List;

public class AudioCommentBean implements Serializable {

    /**
     * approvalState : passed
     * collection : false
     * commonCommentId : 41
     * courseId : 5
     * courseWareId : 17
     * detail : 未希望希望
     * isPraise : 0
     * fkCommonCommentId : 0
     * gmtCreate : 1517538693000
     * headPortrait :
     * nickname : 222
     * platformId : 0
     * popularityCount : 0
     * praiseCount : 5
     * realName : 222
     * replyCount : 0
     * schoolId : 10001
     * userId : 130001180
     */

    private String approvalState;
    /**
     * Accessed through isCollection rather than getCollection, following the boolean getter naming
     * convention.
     */
    private boolean collection;
    private int commonCommentId;
    private int courseId;
    private int courseWareId;
    private String detail;
    /**
     * Held as an int rather than a boolean, so callers compare against numbers; the sample shows
     * 0.
     */
    private int isPraise;
    private int fkCommonCommentId;
    /**
     * Kept as long because values like the sample's 13-digit 1517538693000 exceed the int maximum
     * of 2147483647.
     */
    private long gmtCreate;
    private String headPortrait;
    private String nickname;
    private int platformId;
    private int popularityCount;
    /**
     * The sample shows 5 here while popularityCount is 0, so the two counters are stored
     * independently.
     */
    private int praiseCount;
    private String realName;
    private int replyCount;
    private int schoolId;
    private int userId;
    /**
     * Not in the sample block above; it defaults to false until set.
     */
    private boolean openReply;

    /**
     * Java serialization writes every element of this list with the bean, so the element type must
     * also be Serializable, or writing fails with NotSerializableException.
     */
    private List<ReplyListBean> replyList;

    public String getApprovalState() {
        return approvalState;
    }

    public void setApprovalState(String approvalState) {
        this.approvalState = approvalState;
    }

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

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(int courseWareId) {
        this.courseWareId = courseWareId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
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

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isOpenReply() {
        return openReply;
    }

    public void setOpenReply(boolean openReply) {
        this.openReply = openReply;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean; null until set.
     */
    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later edits by the caller show up here.
     */
    public void setReplyList(List<ReplyListBean> replyList) {
        this.replyList = replyList;
    }
}
