package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The page event sent with a request in the "event" header (as JSON): the id of what the page
 * shows (article, seller, combo ...; -1 for none), the page's name and the page it was opened
 * from. Screens build it with createHeaderEvent(id).
 */
public class HeaderEvent implements Serializable {
    private long id;
    private String page;
    private String fromPage;

    public HeaderEvent() {
    }

    public HeaderEvent(long id, String page, String fromPage) {
        this.id = id;
        this.page = page;
        this.fromPage = fromPage;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}
