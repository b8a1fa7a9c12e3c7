/*
 * Carries a domain, course id, courseware id and token string as plain fields with getters and
 * setters, and toString prints all four.
 */
package zaldarel.chrome.entity;

public class TokenEntity {
    private String domain;          //域名
    private int courseId;   //课程id
    private int courseWareId;      //课件id
    private String token;  //token


    /**
     * Prints the token value in full, so logging this object writes the token string into the log
     * output.
     */
    @Override
    public String toString() {
        return "TokenEntity{" +
                "domain='" + domain + '\'' +
                ", courseId=" + courseId +
                ", courseWareId=" + courseWareId +
                ", token='" + token + '\'' +
                '}';
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
