package zaldarel.chrome.entity;

/**
 * Answer to posting a comment or a reply; only its success is read.
 */
public class AudioCommentOneEntity {
}
