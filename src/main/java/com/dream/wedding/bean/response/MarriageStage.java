/*
 * Holds a long total price and a list of per-item entries, each with an int id, an int valid field
 * and a long price.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

public class MarriageStage extends RootPojo implements Serializable {
    /**
     * Stored on its own; nothing here sums the stage prices into it.
     */
    public long totalPrice;
    public List<MarriageStages> stages;

    public static class MarriageStages implements Serializable {
        public int itemId;
        public int valid;
        public long price;
    }
}
