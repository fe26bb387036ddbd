/*
 * Holds the inflated related-case block: it shows an article title and, when the go-to link is
 * tapped, opens the case detail page with the page record set on it.
 */
package com.dream.wedding.module.space.views;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.ListViewHolder;
import unnamed.PageRecord;

public class RelateCaseHolder extends ListViewHolder {
    @BindView(R.id.tv_article_title)
    TextView tvArticleTitle;
    @BindView(R.id.tv_go_article)
    TextView tvGoArticle;

    private PageRecord pageInfo;
    public RelateCaseHolder(View inflate) {
        super(inflate);
    }

    /**
     * Left empty; content arrives through bindCase instead.
     */
    @Override
    public void bindData(int position, Object model) {

    }

    public void bindCase(final long caseId,String title){
        tvArticleTitle.setText(title);

        // Each call replaces the listener, so the last caseId bound wins, while pageInfo is read
        // at click time rather than at bind time.
        tvGoArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click so the launch is recorded as one
                // event.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // view comes from ListViewHolder, and its context must be a BaseFragmentActivity
                // or the cast throws.
                CaseDetailActivity.start((BaseFragmentActivity)view.getContext(),caseId,pageInfo);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setPageInfo(PageRecord pageInfo) {
        this.pageInfo = pageInfo;
    }
}
