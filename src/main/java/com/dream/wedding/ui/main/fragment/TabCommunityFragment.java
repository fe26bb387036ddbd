/*
 * Builds a two-page community tab under a search bar and a publish button, and lets page 0 open
 * only when UserSession reports a valid certificate, sending other users to login.
 * onActivityCreated runs setupTabs, which loads the hot keyword and fills the pager and tab strip,
 * with this fragment as both child pages' scroll callback. It selects page 1 and posts
 * measurements that the animations need later. Child pages report ScrollState through onResult,
 * which checks the shown and animating flags before sliding the tab strip and publish button out
 * of view or back in. The publish dialog is cached and rebuilt when the user id changes.
 */
package com.dream.wedding.ui.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.base.widget.viewpager.ControlSlideViewPager;
import com.dream.wedding.bean.pojo.SearchHot;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.community.fragment.CommunityDiscoverFragment;
import com.dream.wedding.ui.community.fragment.CommunityFocusFragment;
import com.dream.wedding.ui.search.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import com.github.ksoichiro.android.observablescrollview.ScrollState;
import unnamed.HotSearchLoader;
import unnamed.UntaggedLogger;
import unnamed.PublishSelectionDialog;
import unnamed.ScrollStateCallback;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.UserSession;

/**
 * Community tab with two pages: index 0 ("关注") is shown only to users with a valid certificate,
 * and index 1 ("发现") is the default. It receives scroll directions through ScrollStateCallback and
 * slides the tab strip and publish button out of view or back in.
 */
public class TabCommunityFragment extends BaseFragment implements ScrollStateCallback {
	@BindView(R.id.pager_strip)
	PagerSlidingTabStrip pagerStrip;
	@BindView(R.id.viewpager)
	ControlSlideViewPager viewpager;
	@BindView(R.id.publish_ibtn)
	ImageButton publishIbtn;

	@BindView(R.id.search_layout)
	RelativeLayout searchLayout;
	@BindView(R.id.search_text)
	FontSsTextView searchText;
	/**
	 * Community hot keyword loaded in setupTabs; when it is null the search hint keeps its layout
	 * text.
	 */
	private SearchHot searchHot;

	/**
	 * Strip height read after layout by a posted runnable; until that runs it is 0, so hiding
	 * animates to a translation of 0 and changes nothing.
	 */
	private int pagerStripHeight;
	private boolean pagerStripShown = true;
	/**
	 * Both strip flags are written only by animator listeners, and onResult reads them to avoid
	 * starting a strip animation while one runs.
	 */
	private boolean pagerStripAnimating = false;

	private boolean publishIbtnShown = true;
	private boolean publishIbtnAnimating = false;
	/**
	 * Distance the button slides down when hidden: its measured height plus ToolBox.dp2px(40.0F),
	 * e.g. a 150 px button and a 120 px result gives 270.
	 */
	private int publishIbtnOffset;

	/**
	 * Reused across clicks while its source id matches the current user id.
	 */
	private PublishSelectionDialog publishDialog;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The same status bar call runs again in onHiddenChanged each time this tab becomes
		// visible.
		StatusBarHelper.setStatusBarColorFromMarshmallow(getActivity(), Color.WHITE, true,
				searchLayout);

		setupTabs();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On becoming visible, a user whose certificate is no longer valid is moved to page 1;
		// with a valid certificate the current page is kept.
		if (!hidden) {
			StatusBarHelper.setStatusBarColorFromMarshmallow(getActivity(), Color.WHITE, true,
					searchLayout);
			if (UserSession.isCertificateValid()) {
			} else
				viewpager.setCurrentItem(1);
		}
	}

	@OnClick({R.id.search_layout, R.id.publish_ibtn})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.search_layout:
				// Opens search scoped to the community type, passing the host's current page and
				// the constant 3 unchanged.
				SearchActivity.start(hostActivity,
						hostActivity.getCurrentPage(), SearchActivity.TYPE_COMMUNITY,
						3);
				break;
			case R.id.publish_ibtn:
				onPublishClicked();
				break;
		}
	}

	public void setupTabs() {
		searchHot = new HotSearchLoader().getCommunityKeywords();
		if (null != searchHot) {
			// The hint wraps the keyword title in brackets, e.g. title "X" shows as 大家都在搜[X].
			searchText.setText("大家都在搜[" + searchHot.title + "]");
		}
		List<String> titles = new ArrayList<String>();
		titles.add("关注");
		titles.add("发现");
		// Fragment order must match the title order: index 0 is the focus page and index 1 the
		// discover page, and the certificate checks below test these indices.
		List fragments = new ArrayList();
		CommunityFocusFragment focusFragment = new CommunityFocusFragment();
		focusFragment.setStateListener(this);
		CommunityDiscoverFragment discoverFragment = new CommunityDiscoverFragment();
		discoverFragment.setScrollCallback(this);
		fragments.add(focusFragment);
		fragments.add(discoverFragment);

		MHLFragmentPagerAdapter adapter = new MHLFragmentPagerAdapter(
				getChildFragmentManager(), fragments, titles);

		viewpager.setSlide(false);
		viewpager.setAdapter(adapter);
		pagerStrip.setViewPager(viewpager);
		// Page 1 is selected after the strip is bound to the pager.
		viewpager.setCurrentItem(1);

		pagerStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
				// Page 0 is blocked while it is still being scrolled toward, not only once it is
				// selected. The pager is pushed back to page 1; login is opened here only when page 0
				// is already current, as onPageSelected opens it for a tap.
				if (position == 0) {
					// Without a certificate the pager is pushed back to page 1 on every scroll
					// frame at position 0, so the user cannot settle on page 0.
					if (!UserSession.isCertificateValid()) {
						if (viewpager.getCurrentItem() == 0) {
							LoginActivity.start(hostActivity);
						}
						viewpager.setCurrentItem(1);
					}
				}
			}

			@Override
			public void onPageSelected(int position) {
				// The instrumentation enter and exit calls bracket the whole body, including early
				// page changes.
				NBSActionInstrumentation.onPageSelectedEnter(position, this);
				// Tapping or settling on page 0 without a certificate opens login once and moves
				// back to page 1; any other page is set again as current.
				if (position == 0) {
					if (UserSession.isCertificateValid()) {
						viewpager.setCurrentItem(position);
					} else {
						LoginActivity.start(hostActivity);
						viewpager.setCurrentItem(1);
					}
				} else {
					viewpager.setCurrentItem(position);
				}
				NBSActionInstrumentation.onPageSelectedExit();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Posted runnables run after the views are laid out, when getHeight returns the real size.
		pagerStrip.post(new Runnable() {
			@Override
			public void run() {
				pagerStripHeight = pagerStrip.getHeight();
			}
		});

		publishIbtn.post(new Runnable() {
			@Override
			public void run() {
				publishIbtnOffset = publishIbtn.getHeight()
						+ ToolBox.dp2px(40.0F);
			}
		});
	}

	@Override
	public void onResult(ScrollState dataResult) {
		// UP hides the strip and the button separately, each only if shown and idle. DOWN shows
		// both only when the strip is hidden and idle, and does not check the button's flags. Any
		// other state brings back only the button.
		if (dataResult == ScrollState.UP) {
			if (pagerStripShown && !pagerStripAnimating) {
				hidePagerStrip();
			}
			if (publishIbtnShown && !publishIbtnAnimating) {
				hidePublishIbtn();
			}
		} else if (dataResult == ScrollState.DOWN) {
			if (!pagerStripShown && !pagerStripAnimating) {
				showPagerStrip();
				showPublishIbtn();
			}
		} else {

			if (!publishIbtnAnimating && !publishIbtnShown) {
				showPublishIbtn();
			}
		}
	}

	/**
	 * 下滑
	 */
	public void showPagerStrip() {
		// Animates translationY from its current value to 0. Each frame sets the layout height to
		// pagerStripHeight plus the translation, so the strip grows while it slides down; e.g.
		// height 120 at translation -60 gives a height of 60.
		ObjectAnimator animator = ObjectAnimator.ofFloat(pagerStrip,
				"translationY", 0);
		animator.setDuration(500);
		animator.setInterpolator(new DecelerateInterpolator(2));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams layoutParams = pagerStrip
						.getLayoutParams();
				float animatedValue = (float) animation.getAnimatedValue();
				layoutParams.height = pagerStripHeight + (int) animatedValue;
				pagerStrip.requestLayout();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Flags are raised when the animator starts and cleared with the new shown state
				// at the end, so a second scroll event during the 500 ms is ignored.
				pagerStripAnimating = true;
				super.onAnimationStart(animation);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				pagerStripAnimating = false;
				pagerStripShown = true;
				super.onAnimationEnd(animation);
			}
		});
		animator.start();
	}

	/**
	 * 上滑
	 */
	public void hidePagerStrip() {
		// Translates up by the full strip height while the height shrinks with it; e.g. a height
		// of 120 ends at translation -120 and layout height 0, freeing the space for the pager.
		ObjectAnimator animator = ObjectAnimator.ofFloat(pagerStrip,
				"translationY", -pagerStripHeight);
		animator.setDuration(500);
		animator.setInterpolator(new AccelerateInterpolator(2));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams layoutParams = pagerStrip
						.getLayoutParams();
				float animatedValue = (float) animation.getAnimatedValue();

				layoutParams.height = pagerStripHeight + (int) animatedValue;
				UntaggedLogger.d("hideIndicator");
				pagerStrip.requestLayout();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				pagerStripAnimating = true;
				super.onAnimationStart(animation);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				pagerStripAnimating = false;
				pagerStripShown = false;
				super.onAnimationEnd(animation);
			}
		});
		animator.start();
	}

	public void showPublishIbtn() {
		// The button slides back to translation 0; unlike the strip, its layout height is never
		// changed.
		ObjectAnimator animator = ObjectAnimator.ofFloat(publishIbtn,
				"translationY", 0);
		animator.setDuration(500);
		animator.setInterpolator(new DecelerateInterpolator(2));
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				publishIbtnAnimating = true;
				super.onAnimationStart(animation);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				publishIbtnAnimating = false;
				publishIbtnShown = true;
				super.onAnimationEnd(animation);
			}
		});
		animator.start();
	}

	public void hidePublishIbtn() {
		// Slides the button down by publishIbtnOffset, which stays 0 if the posted measurement has
		// not run yet.
		ObjectAnimator animator = ObjectAnimator.ofFloat(publishIbtn,
				"translationY", publishIbtnOffset);
		animator.setDuration(500);
		animator.setInterpolator(new AccelerateInterpolator(2));
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				publishIbtnAnimating = true;
				super.onAnimationStart(animation);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				publishIbtnAnimating = false;
				publishIbtnShown = false;
				super.onAnimationEnd(animation);
			}
		});
		animator.start();
	}

	private void onPublishClicked() {
		// Users without a valid certificate go to login and no dialog is created.
		if (!UserSession.isCertificateValid()) {
			LoginActivity.start(hostActivity);
			return;
		}

		// Recreate the dialog when the logged-in user has changed
		if (publishDialog == null
				|| publishDialog.getSourceId() != UserSession.getUserId()) {
			// A new dialog is tied to the current user id, and its dismiss listener resets the
			// status bar color to 0 with the search layout.
			publishDialog = new PublishSelectionDialog(hostActivity);
			publishDialog.setSourceId(UserSession.getUserId());
			publishDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							StatusBarHelper.setStatusBarColorFromMarshmallow(getActivity(),
									0, true, searchLayout);
						}
					});
		}
		// The dialog is positioned from the button's current screen coordinates.
		publishDialog.showAt(getPublishIbtnLocation());
	}

	public int[] getPublishIbtnLocation() {
		// getLocationOnScreen fills index 0 with x and index 1 with y of the button's top-left
		// corner.
		int[] intArray = new int[2];
		publishIbtn.getLocationOnScreen(intArray);
		return intArray;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int getLayoutId() {
		// This layout must contain all five ids bound through the view binding, or binding fails.
		return R.layout.frag_community_main;
	}
}
