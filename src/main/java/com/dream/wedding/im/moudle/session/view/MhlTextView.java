/*
 * Shows the plain text body of a question-and-answer message. setData writes qaContent.content
 * into the text view, and setTextColor styles that text for the sender's or the other side.
 */
package com.dream.wedding.im.moudle.session.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;

import unnamed.CustomMsgData;
import unnamed.ToolBox;

public class MhlTextView extends LinearLayout {

    private Context context;
    private TextView bodyView;

    public MhlTextView(Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.nim_message_item_text, this);
        initViews();
    }


    /**
     * isMe true gives dark grey #333333 text and false gives white. Both set 5 dp padding on every
     * side, so calling this again replaces the padding instead of adding to it.
     */
    public void setTextColor(boolean isMe){
        if (isMe){
            bodyView.setTextColor(Color.parseColor("#333333"));
        } else {
            bodyView.setTextColor(Color.WHITE);
        }
        bodyView.setPadding(ToolBox.dp2px(5.0F), ToolBox.dp2px(5.0F), ToolBox.dp2px(5.0F), ToolBox.dp2px(5.0F));
    }


    protected void initViews() {
        bodyView = (TextView) findViewById(R.id.nim_message_item_text_body);
    }

    public void setData(CustomMsgData item){       
        // The text changes only when qaContent exists and its content is non-empty. Otherwise the
        // previous text stays, which matters when the view is reused.
        if (item != null && item.qaContent != null){
            if (!ToolBox.isStringEmpty(item.qaContent.content)) {
                bodyView.setText(item.qaContent.content);
            }
        }
    }
}
