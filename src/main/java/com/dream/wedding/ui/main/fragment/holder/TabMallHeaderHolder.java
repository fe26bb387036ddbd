/*
 * Fills the header of a mall tab from one ADMallList, in three independent sections: a grid of
 * sugar items, a hot-notice strip with an optional "more" link, and a vertical list of
 * meeting-place ads. Each section is hidden with GONE when its data is missing, and otherwise gets
 * a fresh layout manager, adapter and click listener on every bind. Each ad row nests a horizontal
 * list of either products or sellers. Clicks are routed through RecItemClickRouter or straight to
 * detail activities, using the activity field, which SellerAdapter also overwrites while binding.
 */
package com.dream.wedding.ui.main.fragment.holder;

import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.ADMallList;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SugarItem;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;
import com.dream.wedding.ui.candy.MallCandyActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.CollectionUtil;
import unnamed.EventReporter;
import unnamed.ImageLoader;
import unnamed.LocationHelper;
import unnamed.OssImageUrlBuilder;
import unnamed.RecItemClickRouter;
import unnamed.ToolBox;
import unnamed.ToolBox;
import unnamed.BaseHolder;

public class TabMallHeaderHolder extends BaseHolder<ADMallList> {
  /**
   * Host used to build layout managers, start activities and read the current page for routing; it
   * is replaced by SellerAdapter.bindSeller with the seller item view's context.
   */
  private BaseFragmentActivity activity;
  @BindView(R.id.category_recyclerview)
  RecyclerView sugarRecyclerView;//  甜品台
  @BindView(R.id.notice_tv)
  TextView noticeTv;//  热点通知
  @BindView(R.id.more_hot_notice)
  TextView moreNoticeTv;//  热点通知
  @BindView(R.id.hot_notice_recyclerview)
  RecyclerView hotNoticeRecyclerView;//  热点通知
  @BindView(R.id.ad_name_tv)
  TextView adNameTv;//广告所在的名称
  @BindView(R.id.ad_recycler_view)
  RecyclerView adRecyclerView;//广告列表
  @BindView(R.id.notice_layout)
  RelativeLayout noticeLayout;

  public TabMallHeaderHolder(View itemView, BaseFragmentActivity activity) {
    super(itemView);
    this.activity = activity;
  }

  @Override
  public void bindData(final ADMallList adMallList) {
    // When sugar items exist, the list is also stored in the static
    // LocationHelper.alternateSugarItems, so it is visible outside this holder before the grid is
    // built.
    if (ToolBox.isListEmpty(adMallList.getSugarBaseList())) {
      sugarRecyclerView.setVisibility(View.GONE);
    } else {
      //更新甜品台信息
      LocationHelper.alternateSugarItems = adMallList.getSugarBaseList();
      sugarRecyclerView.setVisibility(View.VISIBLE);
      // Column count is the item count capped at 4: 3 items give 3 columns, 6 items give 4 columns
      // and wrap onto two rows.
      int count = adMallList.getSugarBaseList().size() <= 4 ? adMallList.getSugarBaseList().size() : 4;
      FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(activity, count, GridLayoutManager.VERTICAL, false);
      sugarRecyclerView.setLayoutManager(layoutManager);
      sugarRecyclerView.setHasFixedSize(true);
      sugarRecyclerView.setNestedScrollingEnabled(false);

      SugarAdapter sugarAdapter = new SugarAdapter(R.layout.mall_sugar_item);
      sugarAdapter.setNewData(adMallList.getSugarBaseList());
      sugarRecyclerView.setAdapter(sugarAdapter);
      sugarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          // The full sugar list goes to MallCandyActivity along with the clicked item's beanId, so
          // the next screen gets every item, not only the clicked one.
          SugarItem data = (SugarItem) adapter.getData().get(position);
          EventReporter.newEvent().addFromPage("homeSeller")
            .addToPage("mailBean")
            .addInfo("beanType", data.beanId)
            .addEvent("mailBeanClick").onClick();
          MallCandyActivity.start(activity, activity.getCurrentPage(), data.beanId, adMallList.getSugarBaseList());
        }
      });
    }

    // The whole notice section is hidden when the annunciation ad is null or its title is empty;
    // the inner views are hidden too, not just the layout.
    if (CollectionUtil.isNull(adMallList.getAnnunciationAd()) || ToolBox.isStringEmpty(adMallList.getAnnunciationAd().getTitle())) {
      noticeLayout.setVisibility(View.GONE);
      noticeTv.setVisibility(View.GONE);
      moreNoticeTv.setVisibility(View.GONE);
      hotNoticeRecyclerView.setVisibility(View.GONE);
    } else {
      noticeLayout.setVisibility(View.VISIBLE);
      noticeTv.setVisibility(View.VISIBLE);
      moreNoticeTv.setVisibility(View.VISIBLE);
      hotNoticeRecyclerView.setVisibility(View.VISIBLE);

      if (ToolBox.isStringEmpty(adMallList.getAnnunciationAd().getTitle())) {
        noticeTv.setVisibility(View.GONE);
      } else {
        noticeTv.setText("" + adMallList.getAnnunciationAd().getTitle());
      }

      // The "more" link is shown only when the first ad entry carries an adRecItem whose activity
      // has a non-empty activityUrl; the checks run in order, so each later one only runs once the
      // earlier ones passed.
      if (!ToolBox.isListEmpty(adMallList.getAnnunciationAd().getAdBaseList())
        && !CollectionUtil.isNull(adMallList.getAnnunciationAd().getAdBaseList().get(0))
        && !CollectionUtil.isNull(adMallList.getAnnunciationAd().getAdBaseList().get(0).adRecItem)
        && !CollectionUtil.isNull(adMallList.getAnnunciationAd().getAdBaseList().get(0).adRecItem.activity)
        && !ToolBox.isStringEmpty(adMallList.getAnnunciationAd().getAdBaseList().get(0).adRecItem.activity.activityUrl)) {
        moreNoticeTv.setVisibility(View.VISIBLE);
      } else {
        moreNoticeTv.setVisibility(View.GONE);
      }

      // The listener is attached even while the link is hidden, and it routes the first ad entry's
      // adRecItem.
      moreNoticeTv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          if (adMallList.getAnnunciationAd() != null
            && adMallList.getAnnunciationAd().getAdBaseList() != null
            && adMallList.getAnnunciationAd().getAdBaseList().get(0) != null) {
            RecItemClickRouter.route(activity, adMallList.getAnnunciationAd().getAdBaseList().get(0).adRecItem, activity.getCurrentPage());
          }
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
      hotNoticeRecyclerView.setLayoutManager(linearLayoutManager);
      hotNoticeRecyclerView.setHasFixedSize(true);
      hotNoticeRecyclerView.setNestedScrollingEnabled(false);
      NoticeAdapter noticeAdapter = new NoticeAdapter(R.layout.mall_annunciation_item);
      // The horizontal strip shows the recItems of the first ad entry only; with no ad entries,
      // the adapter is left without data.
      if (adMallList.getAnnunciationAd() != null && !ToolBox.isListEmpty(adMallList.getAnnunciationAd().getAdBaseList())) {
        noticeAdapter.setNewData(adMallList.getAnnunciationAd().getAdBaseList().get(0).recItems);
      }
      noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

          // Reports a 1-based slot: the first item in the strip is sent as adPlace 1.
          EventReporter.newEvent().addEvent("homeSellerEnterList").addInfo("adPlace", position + 1).onClick();

          RecItem recItem = (RecItem) noticeAdapter.getData().get(position);
          RecItemClickRouter.route(activity, recItem, activity.getCurrentPage());
        }
      });
      hotNoticeRecyclerView.setAdapter(noticeAdapter);
    }

    // The meeting-place section needs both the ad object and a non-empty ad list, otherwise its
    // title and list are hidden.
    if (CollectionUtil.isNull(adMallList.getMeettingPlaceAd()) || ToolBox.isListEmpty(adMallList.getMeettingPlaceAd().getAdBaseList())) {
      adNameTv.setVisibility(View.GONE);
      adRecyclerView.setVisibility(View.GONE);
    } else {
      adNameTv.setVisibility(View.VISIBLE);
      adRecyclerView.setVisibility(View.VISIBLE);
      adNameTv.setText(adMallList.getMeettingPlaceAd().getTitle());
      MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
      adRecyclerView.setLayoutManager(linearLayoutManager);
      adRecyclerView.setHasFixedSize(true);
      adRecyclerView.setNestedScrollingEnabled(false);
      AdAdapter adAdapter = new AdAdapter(R.layout.mall_ad_rec_item);
      adAdapter.setNewData(adMallList.getMeettingPlaceAd().getAdBaseList());
      adRecyclerView.setAdapter(adAdapter);
      // The holder can be bound more than once, and addItemDecoration adds again on each call, so
      // the padding decoration is added only while none is present to keep the spacing from
      // stacking.
      if (adRecyclerView.getItemDecorationCount() == 0) {
        adRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(20.0F)));
      }
    }
  }


  /**
   * Binds each sugar item to a text and an image cell; a null name shows as an empty string, and a
   * failed image load shows the grey default logo.
   */
  class SugarAdapter extends BaseQuickAdapter {

    public SugarAdapter(int layoutResId) {
      super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
      bindSugar((WeddingBaseViewHolder) holder, (SugarItem) item);
    }

    protected void bindSugar(WeddingBaseViewHolder holder, SugarItem item) {
      holder.setText(R.id.text_item, item.beanName == null ? "" : item.beanName);
      ImageView imageView = holder.getView(R.id.image_item);
      ImageLoader.getInstance().load(item.beanImgUrl).placeholder(R.color.transparent).error(R.drawable.default_logo_grey).into(imageView);
    }
  }

  /**
   * 热点通知
   */
  class NoticeAdapter extends BaseQuickAdapter {

    public NoticeAdapter(int layoutResId) {
      super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
      bindRecItem((WeddingBaseViewHolder) holder, (RecItem) item);
    }

    /**
     * The image URL is built with the cover view's layout-param width and height, so the requested
     * size follows the item layout.
     */
    protected void bindRecItem(WeddingBaseViewHolder holder, RecItem item) {
      ImageView coverImg = holder.getView(R.id.cover_img);
      ViewGroup.LayoutParams margins = coverImg.getLayoutParams();
      ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(item.image, margins.width, margins.height)).into(coverImg);
    }
  }

  /**
   * Each meeting-place ad becomes one row: a banner cover when adRecItem is present, then a
   * horizontal sub-list of products or sellers.
   */
  class AdAdapter extends BaseQuickAdapter {

    public AdAdapter(int layoutResId) {
      super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
      bindAd((WeddingBaseViewHolder) holder, (ADBase) item);
    }

    protected void bindAd(WeddingBaseViewHolder holder, final ADBase adBase) {
      ImageView adCover = holder.getView(R.id.ad_cover);
      ViewGroup.LayoutParams margins = adCover.getLayoutParams();
      if (!CollectionUtil.isNull(adBase.adRecItem)) {
        adCover.setVisibility(View.VISIBLE);

        // The banner width uses the screen width, not the view's layout params; the height still
        // comes from the params.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(adBase.adRecItem.image, ToolBox.getAppScreenWidth(), margins.height)).into(adCover);
        adCover.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            RecItemClickRouter.route(activity, adBase.adRecItem, activity.getCurrentPage());
            NBSActionInstrumentation.onClickEventExit();
          }
        });
      } else {
        adCover.setVisibility(View.GONE);
      }

      // A new horizontal layout manager is set on the nested list on every bind.
      RecyclerView subRecyclerView = holder.getView(R.id.sub_recyclerview);
      MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
      subRecyclerView.setLayoutManager(linearLayoutManager);
      subRecyclerView.setHasFixedSize(true);
      subRecyclerView.setNestedScrollingEnabled(false);
      // Products win over sellers: the seller list is used only when recProducts is empty, and
      // when both are empty no adapter is set in this pass.
      if (!ToolBox.isListEmpty(adBase.recProducts)) {
        ProductAdapter productAdapter = new ProductAdapter(R.layout.mall_ad_rec_product);
        productAdapter.setNewData(adBase.recProducts);
        subRecyclerView.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
            ProductBase item = (ProductBase) adapter.getItem(position);
            if (item != null) {
              // Category 1 opens the combo detail screen; any other category opens the plain
              // product detail screen.
              if (item.getCategory() == 1) {
                ComboDetailActivity.launch(activity, activity.getCurrentPage(), item.getProductId());
              } else {
                ProductDetailActivity.start(activity, activity.getCurrentPage(), item.getProductId());
              }
            }
          }
        });
      } else if (!ToolBox.isListEmpty(adBase.recSellers)) {
        SellerAdapter sellerAdapter = new SellerAdapter(R.layout.mall_ad_rec_seller);
        sellerAdapter.setNewData(adBase.recSellers);
        subRecyclerView.setAdapter(sellerAdapter);
        sellerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            SellerBase sellerBase = (SellerBase) adapter.getData().get(position);
            // A seller with first category id 2 opens the place detail screen; any other id opens
            // the seller detail screen.
            if (sellerBase.sellerCategoryFirstId == 2) {
              PlaceDetailActivity.launch(activity, activity.getCurrentPage(), sellerBase.sellerId);
            } else {
              SellerDetailActivity.start(activity, activity.getCurrentPage(), sellerBase.sellerId);
            }
          }
        });
      }

    }
  }

  /**
   * Renders a seller card with a cover, a name, a table-capacity range and a price range.
   */
  class SellerAdapter extends BaseQuickAdapter {

    public SellerAdapter(int layoutResId) {
      super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
      bindSeller((WeddingBaseViewHolder) holder, (SellerBase) item);
    }

    protected void bindSeller(WeddingBaseViewHolder holder, SellerBase adBase) {
      // This writes the outer holder's activity field, so later clicks anywhere in the header use
      // this context.
      activity = (BaseFragmentActivity) holder.itemView.getContext();
      ImageView coverImg = holder.getView(R.id.cover_Img);
      ViewGroup.LayoutParams margins = coverImg.getLayoutParams();
      if (adBase != null && !ToolBox.isStringEmpty(adBase.coverImage)) {
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(adBase.coverImage, margins.width, margins.height)).into(coverImg);
      }
      holder.setText(R.id.title_tv, "" + adBase.sellerName);
      TextView tableTv = holder.getView(R.id.table_tv);
      StringBuilder contentSb = new StringBuilder();

      // Table text, for example: tableMin 10 and tableMax 20 give "容纳10-20桌"; tableMin 0 and
      // tableMax 20 give "20桌"; both 0 give an empty string.
      if (adBase.tableMin > 0) {
        contentSb.append("容纳");
        contentSb.append("" + adBase.tableMin);
      } else {
        contentSb.append("");
      }

      if (contentSb.length() > 0 && adBase.tableMax > 0) {
        contentSb.append("-");
      }

      if (adBase.tableMax > 0) {
        contentSb.append(adBase.tableMax);
        contentSb.append("桌");
      } else {
        contentSb.append("");
      }
      tableTv.setText(contentSb.toString());

      FontSsTextView priceTv = holder.getView(R.id.price_tv);

      // The builder starts with "¥", so a length above 1 means a number was appended. For example,
      // priceMin 5000 and priceMax 8000 give "¥5000-8000桌"; priceMin 0 and priceMax 8000 give
      // "¥8000桌"; both 0 leave only "¥", and the view is cleared.
      StringBuilder priceSb = new StringBuilder();
      priceSb.append("¥");
      if (adBase.priceMin > 0) {
        priceSb.append(adBase.priceMin);
      } else {
        priceSb.append("");
      }

      if (priceSb.length() > 1 && adBase.priceMax > 0) {
        priceSb.append("-");
      } else {
        priceSb.append("");
      }

      if (adBase.priceMax > 0) {
        priceSb.append(adBase.priceMax);
        priceSb.append("桌");
      } else {
        priceSb.append("");
      }

      if (priceSb.length() > 1) {
        priceTv.setText(priceSb.toString());
      } else {
        priceTv.setText("");
      }
    }
  }

  /**
   * Renders a product card: the first cover image, the title, the seller name and a main price
   * plus an optional second price, which depend on the category and the platform actives.
   */
  class ProductAdapter extends BaseQuickAdapter {
    private BaseFragmentActivity hostActivity;

    public ProductAdapter(int layoutResId) {
      super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
      bindProduct((WeddingBaseViewHolder) holder, (ProductBase) item);
    }

    protected void bindProduct(WeddingBaseViewHolder holder, ProductBase adBase) {
      // Stored only in this adapter's own field; the outer activity field is not touched here.
      hostActivity = (BaseFragmentActivity) holder.itemView.getContext();
      ImageView coverImg = holder.getView(R.id.cover_Img);
      ViewGroup.LayoutParams margins = coverImg.getLayoutParams();
      if (!ToolBox.isListEmpty(adBase.coverImageListNew)) {
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(adBase.coverImageListNew.get(0).url, margins.width, margins.height)).into(coverImg);
      }
      holder.setText(R.id.title_tv, "" + adBase.title);
      TextView sellerNameTv = holder.getView(R.id.seller_name_tv);
      if (!CollectionUtil.isNull(adBase.seller)) {
        sellerNameTv.setText("" + adBase.seller.sellerName);
      }

      FontSsTextView priceTv = holder.getView(R.id.first_price_tv);
      FontSsTextView delPriceTv = holder.getView(R.id.second_price_tv);
      // Category 2 picks one active: the first entry returned by excludeType1Actives, or the
      // result of findType1Active when that list is empty. Its priceType chooses between the rent
      // price (1) and the buying price (2) as the second price.
      if (adBase.category == 2) {
        if (!ToolBox.isListEmpty(adBase.actives)) {
          List<PlatformActive> platformActives = ProductBaseAdapter.excludeType1Actives(adBase.actives);
          PlatformActive s = ToolBox.isListEmpty(platformActives)
            ? ProductBaseAdapter.findType1Active(adBase.actives) : platformActives.get(0);
          switch (s.priceType) {
            case 1:
              priceTv.setVisibility(View.VISIBLE);
              priceTv.setText(String.format("¥%s", ToolBox.doubleToString(s.price)));
              if (adBase.rentPrice > 0) {
                delPriceTv.setVisibility(View.GONE);
                delPriceTv.getPaint().setFlags(delPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                delPriceTv.setText(String.format("¥%s", ToolBox.intToString(adBase.rentPrice)));
              }
              break;
            case 2:
              priceTv.setVisibility(View.VISIBLE);
              priceTv.setText(String.format("¥%s", ToolBox.doubleToString(s.price)));
              if (adBase.buyingPrice > 0) {
                delPriceTv.setVisibility(View.GONE);
                delPriceTv.getPaint().setFlags(delPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                delPriceTv.setText(String.format("¥%s", ToolBox.intToString(adBase.buyingPrice)));
              }
              break;
          }
        } else {
          // With no actives, the rent price takes priority: rentPrice 300 and buyingPrice 2000
          // show "¥300"; rentPrice 0 and buyingPrice 2000 show "¥2000"; both 0 hide both views.
          if (adBase.rentPrice > 0 && adBase.buyingPrice > 0) {
            priceTv.setVisibility(View.VISIBLE);
            priceTv.setText(String.format("¥%s", ToolBox.intToString(adBase.rentPrice)));
            delPriceTv.setVisibility(View.GONE);
            delPriceTv.setText(String.format("¥%s", ToolBox.intToString(adBase.buyingPrice)));
          } else if (adBase.rentPrice > 0) {
            priceTv.setVisibility(View.VISIBLE);
            priceTv.setText(String.format("¥%s", ToolBox.intToString(adBase.rentPrice)));
            delPriceTv.setVisibility(View.GONE);
          } else if (adBase.buyingPrice > 0) {
            priceTv.setVisibility(View.VISIBLE);
            priceTv.setText(String.format("¥%s", ToolBox.intToString(adBase.buyingPrice)));
            delPriceTv.setVisibility(View.GONE);
          } else {
            priceTv.setVisibility(View.GONE);
            delPriceTv.setVisibility(View.GONE);
          }
        }
      } else {
        // Other categories render prices only when price or oldPrice is positive. Otherwise both
        // views stay hidden.
        priceTv.setVisibility(View.GONE);
        delPriceTv.setVisibility(View.GONE);
        // When price and oldPrice are both 0, both views stay hidden.
        if (adBase.price > 0 || adBase.oldPrice > 0) {
          if (!ToolBox.isListEmpty(adBase.actives)) {
            List<PlatformActive> platformActives = ProductBaseAdapter.excludeType1Actives(adBase.actives);
            PlatformActive s = ToolBox.isListEmpty(platformActives)
              ? ProductBaseAdapter.findType1Active(adBase.actives) : platformActives.get(0);
            // A chosen active shows its own price only when its priceType is 0; when no active is
            // found, the product's price is shown instead.
            if (s != null) {
              if (s.priceType == 0) {
                priceTv.setVisibility(View.VISIBLE);
                priceTv.setText(String.format("¥%s", ToolBox.doubleToString(s.price)));
              }
            } else {
              priceTv.setVisibility(View.VISIBLE);
              priceTv.setText(String.format("¥%s", ToolBox.intToString(adBase.price)));
            }
          } else {
            if (adBase.price > 0) {
              priceTv.setVisibility(View.VISIBLE);
              priceTv.setText(String.format("¥%s", ToolBox.intToString(adBase.price)));
            }
          }

          // oldPrice is shown with a strike-through flag, added to the paint's existing flags so
          // other paint flags stay set.
          if (adBase.oldPrice > 0) {
            delPriceTv.setVisibility(View.VISIBLE);
            delPriceTv.setText(String.format("¥%s", ToolBox.intToString(adBase.oldPrice)));
            delPriceTv.getPaint().setFlags(delPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
          }
        }
      }
    }
  }
}
