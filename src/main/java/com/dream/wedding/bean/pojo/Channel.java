/*
 * Serializable channel node that nests itself through subChannels and subHotChannels, forming a
 * tree of channels.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class Channel implements Serializable {
    public int channelId;
    public String channelName;
    public int channelColor;
    public int channelType;
    public String channelNameImg;
    public List<Channel> subChannels;
    public List<Channel> subHotChannels;
    public int channelFilterType;
    public int topicId;

    public int sugarId;

    public int showCount;

    /**
     * Defaults to -1 rather than 0 until a parent topic id is assigned.
     */
    public int parentTopicId = -1;

    public PlatformActive active;
}
