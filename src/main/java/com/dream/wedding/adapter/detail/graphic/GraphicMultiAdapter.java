/*
 * Turns the content nodes of a graphic detail into view types and registers the providers that
 * draw them. resolveViewType maps each node's integer type to one of the VIEW_TYPE constants, and
 * the adapter uses that value to pick the provider for the row. setNewData first walks the new
 * list: it numbers the picture nodes and flattens their pictures into one list, hands that list to
 * the picture-list and large-picture providers, and then installs the data. The constructor stores
 * activity and sourceId before finishInitialize because registerItemProvider reads both.
 */
package com.dream.wedding.adapter.detail.graphic;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

import unnamed.PictureGridProvider;
import unnamed.EndNodeProvider;
import unnamed.PictureListProvider;
import unnamed.LargePictureProvider;
import unnamed.DividerItemProvider;
import unnamed.AudioItemProvider;
import unnamed.LinkItemProvider;
import unnamed.ToolBox;

/**
 * 图文详情adapter
 */

public class GraphicMultiAdapter extends MultipleItemRvAdapter<ContentNode, BaseViewHolder> {

    public final static int VIEW_TYPE_VIDEO = 1001;
    public final static int VIEW_TYPE_AUDIO = 1002;
    public final static int VIEW_TYPE_TEXT = 1003;
    public final static int VIEW_TYPE_DEFAULT = 1004;
    public final static int VIEW_TYPE_QUOTE = 1005;
    public final static int VIEW_TYPE_LINK = 1006;
    public final static int VIEW_TYPE_LARGE_PICTURE = 10010;

    private BaseFragmentActivity activity;
    /**
     * Every picture of every type-2 node, in list order; rebuilt on each setNewData.
     */
    private List<Picture> pictures;
    private long sourceId;


    @Override
    public int getViewType(ContentNode t) {
        return resolveViewType(t);
    }

    @SuppressWarnings("unchecked")
    public GraphicMultiAdapter(@Nullable List<ContentNode> data, BaseFragmentActivity activity, long sourceId) {
        super(data);
        this.activity = activity;
        this.sourceId = sourceId;
        pictures = new ArrayList<>();
        finishInitialize();
    }

    //实现自定义的判断方式，去判断viewType
    protected int resolveViewType(ContentNode contentNode) {
        switch (contentNode.contentNodeIntType) {
            case 1:
                return VIEW_TYPE_TEXT;
            case 2:
                if (!ToolBox.isListEmpty(contentNode.pictureList)) {
                    Picture picture = contentNode.pictureList.get(0);
                    // Only the first picture decides. A first picture of 1080 by 5000 exceeds 4096
                    // and gives VIEW_TYPE_LARGE_PICTURE, while 1080 by 1920 stays
                    // VIEW_TYPE_DEFAULT. A null or empty picture list also gives the default.
                    if (null != picture && (picture.height > 4096 || picture.width > 4096)) {
                        return VIEW_TYPE_LARGE_PICTURE;
                    }
                }
                return VIEW_TYPE_DEFAULT;
            case 3:
                return VIEW_TYPE_QUOTE;
            case 4:
                return VIEW_TYPE_LINK;
            case 90:
                return VIEW_TYPE_VIDEO;
            case 91:
                return VIEW_TYPE_AUDIO;
            // Any node type not listed above yields 0.
            default:
                return 0;
        }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new DividerItemProvider());
        mProviderDelegate.registerProvider(new EndNodeProvider(activity.getCurrentPage()));
        mProviderDelegate.registerProvider(new AudioItemProvider(activity.getCurrentPage()));
        mProviderDelegate.registerProvider(new PictureListProvider(activity.getCurrentPage()));
        mProviderDelegate.registerProvider(new LargePictureProvider(activity.getCurrentPage()));
        mProviderDelegate.registerProvider(new LinkItemProvider(activity.getCurrentPage(), sourceId));
        mProviderDelegate.registerProvider(new PictureGridProvider(activity.getCurrentPage()));
    }

    @Override
    public void setNewData(@Nullable List<ContentNode> data) {
        // Cleared first so that pictures from a previous data set do not carry over.
        pictures.clear();
        int i = 0;
        for (ContentNode contentNode : data) {
            if (null != contentNode) {
                if (contentNode.contentNodeIntType == 2) {
                    // picIndex counts picture nodes, not pictures. For the nodes text, picture
                    // with 3 images, picture with 2 images, the two picture nodes get 0 and 1, and
                    // pictures ends with 5 entries.
                    contentNode.picIndex = i++;
                    for (Picture picture : contentNode.pictureList) {
                        pictures.add(picture);
                    }
                }
            }
        }
        ((PictureListProvider) mProviderDelegate.getItemProviders().get(VIEW_TYPE_DEFAULT)).setPictures(pictures);
        ((LargePictureProvider) mProviderDelegate.getItemProviders().get(VIEW_TYPE_LARGE_PICTURE)).setPictures(pictures);
        super.setNewData(data);
    }
}
