/*
 * Shows Topic items in a multi-type recycler adapter whose settings come from a nested builder.
 * The builder holds a page record and a compact flag. build() passes it, with an empty list, to
 * the constructor, which copies both values and then completes library setup, registering one item
 * provider that carries the page record.
 */
package com.dream.wedding.adapter.topic;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.bean.pojo.Topic;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageRecord;
import unnamed.TopicListItemProvider;

public class TopicBaseAdapter extends MultipleItemRvAdapter {
    public static final int VIEW_TYPE_TOPIC = 1;

    private final PageRecord jumpTarget;
    private final boolean compact;

    public TopicBaseAdapter(@Nullable List<Topic> data, TopicAdapterBuilder topicAdapterBuilder) {
        super(data);
        this.jumpTarget = topicAdapterBuilder.jumpTarget;
        this.compact = topicAdapterBuilder.compact;
        // This must run after the fields are assigned, because the library's setup calls
        // registerItemProvider(), which reads jumpTarget.
        finishInitialize();
    }

    @Override
    public int getViewType(Object topic) {
        return resolveViewType((Topic) topic);
    }

    /**
     * Every item maps to VIEW_TYPE_TOPIC whether compact is set or not.
     */
    protected int resolveViewType(Topic topic) {
        if (compact) {
            return VIEW_TYPE_TOPIC;
        } else {
            return VIEW_TYPE_TOPIC;
        }
    }


    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TopicListItemProvider(jumpTarget));
    }

    public static class TopicAdapterBuilder {
        private PageRecord jumpTarget;
        private boolean compact;

        public TopicAdapterBuilder(PageRecord jumpTarget) {
            this.jumpTarget = jumpTarget;
        }

        public TopicBaseAdapter build() {
            return new TopicBaseAdapter(new ArrayList<>(), this);
        }

        public TopicAdapterBuilder setCompact(boolean isCompact) {
            this.compact = isCompact;
            return this;
        }

    }
}
