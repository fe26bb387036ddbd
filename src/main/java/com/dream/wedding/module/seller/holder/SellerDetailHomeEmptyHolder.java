/*
 * Shows the empty or load-failure row of the seller home list and passes taps on its reload button
 * to the OnReloadListener that setListener installed, if one is set.
 */
package com.dream.wedding.module.seller.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;

import unnamed.ListViewHolder;

/**
 * 列表暂空/加载失败布局
 */
public class SellerDetailHomeEmptyHolder extends ListViewHolder<Integer> {

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.btn_reload)
    TextView btnReload;

    private OnReloadListener listener;


    public SellerDetailHomeEmptyHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(int position, Integer errorCode) {
        // Codes 0 and 1 both hide the text and show the reload button, and any other code leaves
        // both views as they were. A null errorCode throws NullPointerException when it is unboxed
        // for the switch.
        switch (errorCode) {
            case 0:
                tvEmpty.setVisibility(View.GONE);
                btnReload.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvEmpty.setVisibility(View.GONE);
                btnReload.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        if (listener != null) listener.onReload();
    }

    public void setListener(OnReloadListener listener) {
        this.listener = listener;
    }

    public interface OnReloadListener {
        void onReload();
    }
}
