/*
 * Binds a caller-supplied list of sellers to compact cards showing a logo, name, rating and a
 * one-line summary. The adapter keeps the list reference it is given. The adapter is also the
 * click listener for every card. onBindViewHolder stores the row position as the view's tag, and
 * onClick reads that tag back and passes it to the OnItemClickListener set by setListener.
 */
package com.dream.wedding.module.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.SellerBase;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.ToolBox;

@NBSInstrumented
public class SellerCardListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Stays null until setListener is called; until then, taps are ignored.
     */
    private OnItemClickListener listener = null;

    private List<SellerBase> sellers;

    /**
     * The given list is stored as-is, so later changes by the caller show up after the adapter is
     * notified.
     */
    public SellerCardListAdapter(List<SellerBase> list) {
        this.sellers = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardViewHolder holder = new CardViewHolder(ToolBox.getLayoutInflater().inflate(R.layout.seller_item_layout, parent, false));
        // A single listener, this adapter, is shared by all cards; the row is told apart only by
        // the view's tag.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder cardHolder = (CardViewHolder)holder;
        // The tag is rewritten on every bind, so a recycled card reports the position it currently
        // shows.
        cardHolder.itemView.setTag(position);
        cardHolder.bind(sellers.get(position));
    }

    @Override
    public int getItemCount() {
        return sellers == null ? 0 : sellers.size();
    }

    @Override
    public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
        if (listener != null) {
            // The tag is an Integer set in onBindViewHolder and unboxed here.
            final int position = (int) v.getTag();
            listener.onItemClick(v, position);
        }
    NBSActionInstrumentation.onClickEventExit();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        private ImageView logoImage;
        private TextView nameText, descText;
        private RatingBar ratingBar;

        public CardViewHolder(View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.iv_seller_logo);
            nameText = itemView.findViewById(R.id.tv_seller_name);
            descText = itemView.findViewById(R.id.tv_seller_desc);
            ratingBar = itemView.findViewById(R.id.rating_star);
        }

        public void bind(SellerBase seller) {
            // Rows with a sellerId of 0 or less are shown empty.
            if(seller.sellerId > 0) {
                ImageLoader.getInstance().load(seller.headImage).into(logoImage);
                nameText.setText(seller.sellerName);
                ratingBar.setStar(seller.appraiseScore);

                StringBuilder builder = new StringBuilder();
                if(!ToolBox.isStringEmpty(seller.cityName)) {
                    builder.append(seller.cityName);
                    builder.append("   ");
                }
                // Example: city "X", priceMin 3000 and caseCount 12 give "X", three spaces, then
                // 3000 with its price suffix, three spaces, then 12 with its case suffix. Without
                // a city the line starts at the price.
                builder.append(seller.priceMin + "")
                        .append("元起   ")
                        .append(seller.caseCount)
                        .append("个案例");
                descText.setText(builder);
            } else {
                // Every field is reset so a reused card does not keep the previous seller's logo,
                // name, rating or summary.
                logoImage.setImageDrawable(null);
                nameText.setText("");
                ratingBar.setStar(0);
                descText.setText("");
            }
        }

    }

    /**
     * Receives the tapped card view and its adapter position.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
