/*
 * Holds the data of an unfinished post: seller, topics, text, selected media, a type and the users
 * marked with @. PublishDraftCache stores and restores these objects as JSON. Each list field is
 * created once, and its setter replaces the list's contents instead of the reference.
 */
package unnamed;

import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.pojo.User;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishDraft implements Serializable {
    /**
     * PublishDraftCache uses these values to choose a storage key; any value other than
     * CACHE_TYPE_IMG maps to the video key.
     */
    public static final int CACHE_TYPE_IMG = 1;
    public static final int CACHE_TYPE_VIDEO = 2;

    private SellerBase seller;

    /**
     * The getters return these same lists, so changes a caller makes to the returned list change
     * the draft.
     */
    private List<Topic> topics = new ArrayList<>();
    private String content;
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private int type;
    private List<User> atUserList = new ArrayList<>();

    public SellerBase getSeller() {
        return seller;
    }

    public void setSeller(SellerBase seller) {
        this.seller = seller;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        // Because clear runs first, passing the list returned by getTopics empties it, and passing
        // null clears the list and then throws NullPointerException from addAll. The other list
        // setters follow the same pattern.
        this.topics.clear();
        this.topics.addAll(topics);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<LocalMedia> getSelectMedia() {
        return selectMedia;
    }

    public void setSelectMedia(List<LocalMedia> selectMedia) {
        this.selectMedia.clear();
        this.selectMedia.addAll(selectMedia);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<User> getAtUserList() {
        return atUserList;
    }

    public void setAtUserList(List<User> atUserList) {
        this.atUserList.clear();
        this.atUserList.addAll(atUserList);
    }

    /**
     * Returns true if there is non-empty content, a seller, or at least one media item; topics,
     * type and @ users alone do not count.
     */
    public boolean needCache() {
        return !ToolBox.isStringEmpty(content) ||
                seller != null || !ToolBox.isListEmpty(selectMedia);
    }
}
