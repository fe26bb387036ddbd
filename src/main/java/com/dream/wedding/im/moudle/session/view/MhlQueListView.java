/*
 * Shows a titled list of suggested questions inside a chat message. setData sets the title and
 * hands the message's question list to an inner adapter, which binds each QAObject's text into a
 * row. Tapping a row posts that QAObject on the default EventBus, so any subscriber for QAObject
 * events receives it. The view keeps no message of its own and has no click handler on itself.
 */
package com.dream.wedding.im.moudle.session.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.QAObject;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import unnamed.CustomMsgData;

public class MhlQueListView extends LinearLayout {

    private RecyclerView questionList;
    private TextView titleView;
    private QuestionAdapter adapter;

    public MhlQueListView(Context context){
        super(context);
        inflate(context, R.layout.nim_mhl_que_list_item, this);
        initViews(context);
    }

    protected void initViews(Context context) {
        titleView = (TextView)findViewById(R.id.title_view);
        questionList = (RecyclerView)findViewById(R.id.que_list_view);
        // The question rows scroll vertically and are not reversed.
        questionList.setLayoutManager(new MyLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new QuestionAdapter();
        questionList.setAdapter(adapter);
    }

    public void setData(CustomMsgData item){
        // A null item leaves the title and the rows as they were.
        if (item != null) {
            titleView.setText(item.title);
            // The whole adapter data set is replaced with this message's questions rather than
            // appended to.
            adapter.setNewData(item.questions);
        }
    }

    /**
     * Each row is inflated from que_text_layout and filled through convert.
     */
    class QuestionAdapter extends BaseQuickAdapter<QAObject, WeddingBaseViewHolder>{

        public  QuestionAdapter() {
            super(R.layout.que_text_layout);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, QAObject item) {
            bindQuestion(helper, item);
        }

        /**
         * The listener is set again on every bind because rows are recycled. The final item it
         * captures is the one bound now, so a tap posts the question currently shown in that row.
         */
        protected void bindQuestion(WeddingBaseViewHolder helper, final QAObject item){
            TextView questionText = helper.getView(R.id.question_text);
            questionText.setText(item.content);
            // tapping a question posts it on the event bus
            questionText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    EventBus.getDefault().post(item);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
