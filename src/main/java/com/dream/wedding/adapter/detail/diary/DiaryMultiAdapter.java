/*
 * Shows the blocks of one diary as text, picture or video rows. Each constructor stores the diary
 * id and activity, then calls finishInitialize, which has the library call registerItemProvider so
 * the providers receive these values. setNewData numbers the picture blocks and gives the picture
 * provider the full picture list before the base adapter takes the new data.
 */
package com.dream.wedding.adapter.detail.diary;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.DiaryDetailBody;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiaryPictureProvider;
import unnamed.DiaryTextProvider;
import unnamed.DiaryVideoProvider;

/**
 * Adapter for the content blocks of a single diary. Types 1, 2 and 3 map to TYPE_CONTENT_TEXT,
 * TYPE_CONTENT_PICTURE and TYPE_CONTENT_VIDEO. Picture blocks are also collected for the picture
 * provider.
 */
public class DiaryMultiAdapter extends MultipleItemRvAdapter {
    @Override
    public int getViewType(Object object) {
        return getContentViewType((DiaryDetailBody.DiaryContent) object);
    }


    public static final int TYPE_CONTENT_TEXT = 1001;
    public static final int TYPE_CONTENT_PICTURE = 1002;
    public static final int TYPE_CONTENT_VIDEO = 1003;
    private List<Picture> pictures;
    private BaseFragmentActivity activity;
    private boolean isPreview;
    private long diaryId;

    /**
     * activity must be non-null before finishInitialize, because registerItemProvider reads its
     * current page.
     */
    public DiaryMultiAdapter(@Nullable List<DiaryDetailBody.DiaryContent> data, long id, BaseFragmentActivity activity) {
        super(data);
        diaryId = id;
        this.activity = activity;
        pictures = new ArrayList<>();
        finishInitialize();
    }

    public DiaryMultiAdapter(@Nullable List<DiaryDetailBody.DiaryContent> data, long id, BaseFragmentActivity activity, boolean isPreview) {
        super(data);
        this.isPreview = isPreview;
        diaryId = id;
        this.activity = activity;
        pictures = new ArrayList<>();
        finishInitialize();
    }


    /**
     * A type other than 1, 2 or 3 yields 0, which matches none of the three constants.
     */
    protected int getContentViewType(DiaryDetailBody.DiaryContent item) {
        int contentType = 0;
        switch (item.type) {
            case 1:
                contentType = TYPE_CONTENT_TEXT;
                break;
            case 2:
                contentType = TYPE_CONTENT_PICTURE;
                break;
            case 3:
                contentType = TYPE_CONTENT_VIDEO;
                break;
            default:
                break;
        }
        return contentType;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new DiaryTextProvider(isPreview));
        mProviderDelegate.registerProvider(new DiaryPictureProvider(activity.getCurrentPage()));
        mProviderDelegate.registerProvider(new DiaryVideoProvider(activity.getCurrentPage(), diaryId));
    }

    @Override
    public void setNewData(@Nullable List data) {
        List<DiaryDetailBody.DiaryContent> list = (List<DiaryDetailBody.DiaryContent>) data;
        pictures.clear();
        int index = 0;
        // For example, blocks with types [1, 2, 1, 2, 3] give the two pictures picIndex 0 and 1,
        // and pictures ends with two entries. Null blocks are skipped and do not use up an index.
        for (DiaryDetailBody.DiaryContent content : list) {
            if (content != null && content.type == 2) {
                content.picIndex = index;
                pictures.add(content.picture);
                index = index + 1;
            }
        }

        // The providers are keyed by view type; the cast assumes the provider stored under
        // TYPE_CONTENT_PICTURE is the DiaryPictureProvider.
        DiaryPictureProvider pictureProvider = (DiaryPictureProvider) mProviderDelegate.getItemProviders()
                .get(DiaryMultiAdapter.TYPE_CONTENT_PICTURE);
        // Done before super.setNewData, so the provider already holds the new list when the rows
        // rebind.
        pictureProvider.replacePictures(pictures);

        super.setNewData(data);
    }

    /**
     * Only updates the field; the text provider was given the earlier value when it was
     * registered, so rows it has already set up are not affected.
     */
    public void setPreview(boolean preview) {
        isPreview = preview;
    }
}
