/*
 * A bottom bar on a case detail page with collect, seller, message, phone and appointment actions.
 * The constructor inflates the layout, takes the host CaseDetailActivity from the context, wires
 * the clicks and builds an AppointPresenter whose callbacks show toasts. setData must store a
 * CaseDetail before the actions run. The collect click skips while none is stored, but onClick and
 * its helpers dereference it directly. Message, phone and appointment need a valid login;
 * otherwise they start LoginActivity, each with its own request code.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.CaseDetail;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

import unnamed.AppConstants;
import unnamed.ArticleLikeHelper;
import unnamed.AppointParams;
import unnamed.AppointPresenter;
import unnamed.AppointView;
import unnamed.BindNumberDialog;
import unnamed.BindNumberPresenter;
import unnamed.EventReporter;
import unnamed.ImJumpHelper;
import unnamed.PageRecord;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * Description 案例详情底部的收藏、预约和沟通
 */
@NBSInstrumented
public class CaseBottomView extends RelativeLayout implements View.OnClickListener
{

	private CaseDetailActivity detailActivity;

	private CaseDetail caseDetail;

	private PageRecord sellerParams;

	private BindNumberDialog bindNumberDialog;

	private TextView collectText;
	private LinearLayout collectLayout;

	private AppointPresenter appointHelper;

	/**
	 * The context must be a CaseDetailActivity. detailActivity is assigned before bindViews
	 * because the collect listener is built with it.
	 */
	public CaseBottomView(Context context, PageRecord sellerParams, final long id, BindNumberDialog bindNumberDialog)
	{
		super(context);
		inflate(context, R.layout.case_bottom_view, this);
		this.bindNumberDialog = bindNumberDialog;
		this.sellerParams = sellerParams;
		this.detailActivity = (CaseDetailActivity) context;
		bindViews();
		initAppointHelper();
	}

	private void initAppointHelper()
	{
		// The loading callbacks do nothing; success, error and warning messages each show a short
		// toast.
		appointHelper = new AppointPresenter(detailActivity, new AppointView() {
			@Override
			public void showLoading()
			{
			}

			@Override
			public void hideLoading()
			{
			}

			@Override
			public void showSuccess(String message)
			{
				ToastUtil.showShort(message);
			}

			@Override
			public void showError(String error)
			{
				ToastUtil.showShort(error);
			}

			@Override
			public void showWarning(String message)
			{
				ToastUtil.showShort(message);
			}
		});
	}

	private void bindViews()
	{
		findViewById(R.id.enter_seller_layout).setOnClickListener(this);
		findViewById(R.id.message_seller_layout).setOnClickListener(this);
		findViewById(R.id.phone_layout).setOnClickListener(this);
		findViewById(R.id.appoint_layout).setOnClickListener(this);
		collectLayout = (LinearLayout) findViewById(R.id.collect_layout);
		collectText = (TextView) findViewById(R.id.collect);
		// The collect click goes through this ThrottledClickListener instead of the view's
		// onClick. It reports an event and toggles only once setData has stored a case.
		collectLayout.setOnClickListener(new ThrottledClickListener(detailActivity, 2000) {
			@Override
			public void onThrottledClick(View v)
			{
				if (caseDetail != null)
				{
    				EventReporter.newEvent().addEvent("collectCaseDetail")
    				.addInfo("articleId", caseDetail.articleId).onClick();
					toggleCollect();
				}
			}
		});
	}

	public void release()
	{

	}

	/**
	 * A null argument is ignored and the earlier case is kept. The label is selected only when
	 * isCollected is 1.
	 */
	public void setData(CaseDetail data)
	{
		if (data != null)
		{
			caseDetail = data;
			collectText.setSelected(data.isCollected == 1);
		}
	}

    public void toggleCollect()
    {
        // Passes the current isCollected, and the result returns through collectCallback:
        // onLikeChanged for a new collect, onCollectChanged for a removal. caseDetail must be set
        // first.
        ArticleLikeHelper.updatePraise(detailActivity, caseDetail.category, caseDetail.isCollected, caseDetail.articleId, collectCallback);
    }

	private ArticleLikeHelper.ResultCallback collectCallback = new ArticleLikeHelper.ResultCallback()
	{
		@Override
		public void onLikeChanged(boolean isSuccess, long articleId)
		{
			// On success the model field, the label's selected state and both collect events are
			// all updated, also while the page is finishing; only the toast is skipped then.
			if (isSuccess)
			{
				EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.caseWork));
				caseDetail.isCollected = 1;
				collectText.setSelected(true);
				if (!detailActivity.isFinishing())
				{
					ToastUtil.showShort("收藏成功");
				}
				// Carries the new state 1 and the article id to EventBus subscribers.
				EventBus.getDefault().post(new CollectEvent(1, caseDetail.articleId));
			}
			else
			{
				ToastUtil.showShort("收藏失败，请重试");
			}
		}

		@Override
		public void onCollectChanged(boolean isSuccess, long articleId)
		{
			if (isSuccess)
			{
				EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.caseWork));
				caseDetail.isCollected = 0;
				collectText.setSelected(false);
				if (!detailActivity.isFinishing())
				{
					ToastUtil.showShort("已取消收藏");
				}
				// Same as above with state 0 after a removal.
				EventBus.getDefault().post(new CollectEvent(0, caseDetail.articleId));
			}
			else
			{
				ToastUtil.showShort("取消收藏失败，请重试");
			}
		}
	};

	@Override
	public void onClick(View v)
	{
		NBSActionInstrumentation.onClickEventEnter(v, this);
		switch (v.getId())
		{
			case R.id.enter_seller_layout:
				// Without a plan merchant there is no seller to open, so only a toast is shown.
				if (caseDetail.planMerchant != null)
				{
					SellerDetailActivity.start(detailActivity, sellerParams, caseDetail.planMerchant.sellerId);
				}
				else
				{
					ToastUtil.showShort("暂无商家信息");
				}
				break;
			case R.id.message_seller_layout:
				if (caseDetail.planMerchant == null)
				{
					ToastUtil.showShort("暂无商家信息");
					break;
				}
				// A seller id of 0, or one equal to the logged-in seller's own id, is refused.
				// This path returns early, so it calls onClickEventExit itself, which the shared
				// call at the end would otherwise do.
				if (caseDetail.planMerchant.sellerId == 0l || caseDetail.planMerchant.sellerId == UserSession.getSellerId())
            	{
            	    ToastUtil.showLong("自己不能预约自己哦！");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
            	}
				EventReporter.newEvent().addEvent("letterCaseDetail")
				.addInfo("articleId", caseDetail.articleId).onClick();
				// A logged-in user goes straight to chat; anyone else is sent to login with
				// REQUEST_CODE_113.
				if (UserSession.isCertificateValid())
				{
					startChat();
				}
				else
				{
					LoginActivity.startForResult(detailActivity, AppConstants.REQUEST_CODE_113);
				}
				break;
			case R.id.phone_layout:
				// The phone event is reported before the login check, so it is logged even when
				// the user is sent to login.
				EventReporter.newEvent().addEvent("phoneCaseDetail")
				.addInfo("articleId", caseDetail.articleId).onClick();
				if (UserSession.isCertificateValid())
				{
					// A logged-in user on a case without a merchant gets no action and no toast.
					if (caseDetail.planMerchant != null)
					{
						callSeller();
					}
				}
				else
				{
					LoginActivity.startForResult(detailActivity, AppConstants.REQUEST_CODE_112);
				}
				break;
			case R.id.appoint_layout:
				if (UserSession.isCertificateValid())
				{
					// Unlike the phone action, the appointment event is reported only after the
					// login check passes.
					EventReporter.newEvent().addEvent("clickappointCaseDetail")
					.addInfo("articleId", caseDetail.articleId).onClick();
					submitAppoint();
				}
				else
				{
					LoginActivity.startForResult(detailActivity, AppConstants.REQUEST_CODE_111);
				}
				break;
			default:
				break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	public void submitAppoint()
	{
		// This public entry point checks the merchant itself, because it can be called without
		// going through onClick.
		if (caseDetail.planMerchant == null)
		{
			ToastUtil.showShort("暂无商家信息");
			return;
		}
		AppointParams param = new AppointParams();
		param.appointType = 11;
		param.appointPhone = UserSession.getUserPhone();
		param.objectId = caseDetail.articleId;
		param.sellerId = caseDetail.planMerchant.sellerId;
		// A null title is sent as an empty string.
		param.title = caseDetail.title==null?"":caseDetail.title;
		appointHelper.submitAppointAndOrder(param, caseDetail);
	}

	public void startChat()
	{
		// Expects planMerchant to be non-null; the message branch checks this before calling.
		ImJumpHelper.getInstance().jump(detailActivity, caseDetail.planMerchant.userId,
				 caseDetail);
	}

	public void callSeller()
	{
		// Expects planMerchant to be non-null; the phone branch checks this before calling. The
		// dialog is passed in as the last argument too.
		bindNumberDialog.requestBind(caseDetail.articleId, caseDetail.title, BindNumberPresenter.TYPE_SEVEN, caseDetail.planMerchant.sellerId, bindNumberDialog);
	}

}
