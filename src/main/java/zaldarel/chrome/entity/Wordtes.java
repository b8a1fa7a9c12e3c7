/*
 * Holds three int counts with getters and setters and no logic.
 */
package zaldarel.chrome.entity;

public class Wordtes {

    /**
     * The field names are capitalised, so a mapper that binds by field name expects FileSize as
     * the key, while one that binds by getter sees fileSize.
     */
    private int FileSize;
    private int SlideCount;
    private int PageCount;

    public int getFileSize() {
        return FileSize;
    }

    public void setFileSize(int FileSize) {
        this.FileSize = FileSize;
    }

    public int getSlideCount() {
        return SlideCount;
    }

    public void setSlideCount(int SlideCount) {
        this.SlideCount = SlideCount;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }
}
