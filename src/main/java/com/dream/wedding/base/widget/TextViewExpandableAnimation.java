/*
 * Shows emoji-capable text clipped to a line limit with a tap-to-expand toggle, and animates
 * expanding and collapsing by stepping maxLines. setText installs a one-shot pre-draw listener
 * that records the laid-out line count. If the text is longer than expandLines, or picCauseShrink
 * is set, the listener moves the view into the collapsed state with the toggle shown. A click
 * calls toggleExpand, which runs animateLines on a background thread; that thread makes no view
 * calls itself and only posts messages, which the handler applies as maxLines steps and a final
 * state. The expanded, lineCount and expandLines fields are shared by these paths, and changes are
 * reported through three optional listeners.
 */
package com.dream.wedding.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.io.emojicon.EmojiconTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TextViewExpandableAnimation extends LinearLayout implements View.OnClickListener {
	/**
	 * Created in the constructor on the constructing thread's Looper, this is the only route by
	 * which the animation thread changes views; for every message kind, arg1 carries a line count.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler;
	/**
	 * True while the text is cut to expandLines and the toggle shows; toggleExpand acts only when
	 * this is true.
	 */
	private boolean expanded = false;

	private RelativeLayout toggleLayout;
	private ImageView toggleIcon;
	private TextView hintView;

	private EmojiconTextView contentView;
	private AfterExpandClickListener afterExpandClickListener;
	private boolean pendingMeasure = true;
	/**
	 * Whether the line count exceeded expandLines at the last measure; isTextOverflow returns it.
	 */
	private boolean textOverflows = false;
	/**
	 * Milliseconds slept between line steps; with the default of 10, going from 5 to 20 lines
	 * takes about 150ms of sleeps.
	 */
	private int sleepTime = 10;
	private String shrinkText;
	private String expandText;
	private Drawable drawableShrink;
	private Drawable drawableExpand;
	private int expandLines;
	/**
	 * Line count measured at the first pre-draw after setText; every state method compares the
	 * shown lines against it.
	 */
	private int lineCount;
	private float textSize;
	private int contentColor;
	private int hintColor;
	private CharSequence textContent;
	/**
	 * When set, text that fits is still put into the collapsed state with the toggle visible, as
	 * if it overflowed.
	 */
	private boolean picCauseShrink;

	private Thread animThread;

	/**
	 * Message codes: msgSetLines applies one maxLines step, msgExpandState ends an animation with
	 * setExpandState, and msgResetState ends one with applyState.
	 */
	private final int msgSetLines = 2;
	private final int msgExpandState = 3;
	private final int msgResetState = 4;
	public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msgSetLines == msg.what) {
					contentView.setMaxLines(msg.arg1);
					contentView.invalidate();
				} else if (msgExpandState == msg.what) {
					setExpandState(msg.arg1);
				} else if (msgResetState == msg.what) {
					applyState(msg.arg1);
				}
				super.handleMessage(msg);
			}

		};
		// Attributes are read before inflation because initViews applies the colors and text size
		// just loaded, and clicks are bound last because they need the inflated views.
		loadAttributes(context, attrs);
		initViews(context);
		bindClicks();
	}

	private void loadAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable
				.TextViewExpandableAnimation);
		// Defaults are 5 lines, plus the arrow drawables and string resources when those
		// attributes are missing or empty; the default text size of 14 is in pixels, as returned
		// by getDimension.
		expandLines = a.getInteger(1, 5);
		drawableShrink = a.getDrawable(2);
		drawableExpand = a.getDrawable(0);
		hintColor = a.getColor(7, ContextCompat.getColor(context, R.color.S1));
		shrinkText = a.getString(6);
		expandText = a.getString(5);

		if (drawableShrink == null) {
			drawableShrink = ContextCompat.getDrawable(context, R.drawable.arrow_up);
		}

		if (drawableExpand == null) {
			drawableExpand = ContextCompat.getDrawable(context, R.drawable.arrow_down);
		}

		if (TextUtils.isEmpty(shrinkText)) {
			shrinkText = context.getString(R.string.shrink);
		}

		if (TextUtils.isEmpty(expandText)) {
			expandText = context.getString(R.string.expand);
		}

		contentColor = a.getColor(3, ContextCompat.getColor(context, R.color.b1));
		textSize = a.getDimension(4, 14);
		a.recycle();
	}

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_textview_expand_animation, this);
		toggleLayout = (RelativeLayout) findViewById(R.id.rl_expand_text_view_animation_toggle_layout);
		contentView = (EmojiconTextView) findViewById(R.id.tv_expand_text_view_animation);
		contentView.setTextColor(contentColor);
		// Sets the size on the paint directly, using the pixel value from the attribute, rather
		// than going through setTextSize.
		contentView.getPaint().setTextSize(textSize);
		contentView.setLineSpacing(1.5f, 1.5f);
		toggleIcon = (ImageView) findViewById(R.id.iv_expand_text_view_animation_toggle);
		hintView = (TextView) findViewById(R.id.tv_expand_text_view_animation_hint);
		hintView.setTextColor(hintColor);
	}

	private void bindClicks() {
		contentView.setOnClickListener(this);
		toggleLayout.setOnClickListener(this);
	}

	public void setPicCauseShrink(boolean picCauseShrink){
		this.picCauseShrink = picCauseShrink;
	}

	public void setText(CharSequence text) {
		this.textContent = text;
		contentView.setText(text);
		// The listener measures only while pendingMeasure is true. Each setText sets it to true so
		// the new text is measured once, and the listener removes itself on its first pre-draw.
		pendingMeasure = true;
		// The count is read in onPreDraw because getLineCount depends on the text's layout, which
		// is ready by the time the view is about to draw.
		contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				// Removing the listener first keeps it one-shot even when it returns early;
				// several quick setText calls each add a listener, and only the first one to run
				// finds pendingMeasure true.
				contentView.getViewTreeObserver().removeOnPreDrawListener(this);
				if (!pendingMeasure) {
					return true;
				}
				lineCount = contentView.getLineCount();
				// For example, 8 lines with expandLines 5 overflows, while 5 lines does not.
				textOverflows = lineCount > expandLines;
				pendingMeasure = false;
				if (textOverflows) {
					expanded = true;
					// Because from equals to, no steps are posted, and only
					// setExpandState(expandLines) runs on the handler thread.
					animateLines(expandLines, expandLines, msgExpandState);
				} else if (picCauseShrink){
					expanded = true;
					animateLines(expandLines, expandLines, msgExpandState);
				}
				return true;
			}

		});
		if (!pendingMeasure) {
			lineCount = contentView.getLineCount();
		}
	}

	// Steps the max line count from one value to the other on a background thread,
	// then posts the final state message.
	private void animateLines(final int from, final int to, final int what) {
		// Each call starts a new thread; the animThread field keeps only the most recent one.
		animThread = new Thread(new Runnable() {

			public void run() {
				if (from < to) {
					Message delayMsg;
					// The test compares before incrementing, so the body sees from+1 through to:
					// going from 5 to 8 posts 6, 7 and 8.
					for (int i = from; i++ < to; ) {
						// The message is obtained before the sleep and sent after it, giving one
						// step per sleepTime.
						delayMsg = handler.obtainMessage(msgSetLines, i, 0);
						try {
							Thread.sleep(sleepTime);
						} catch (InterruptedException e) {
							// An interrupt only cuts one sleep short; the loop keeps posting
							// steps.
							e.printStackTrace();
						}
						handler.sendMessage(delayMsg);
					}
				} else if (from > to) {
					Message delayMsg;
					// Mirrors the rising loop: going from 8 to 5 posts 7, 6 and 5.
					for (int i = from; i-- > to; ) {
						delayMsg = handler.obtainMessage(msgSetLines, i, 0);
						try {
							Thread.sleep(sleepTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						handler.sendMessage(delayMsg);
					}
				}
				// Sent from the same thread after all steps, so the handler applies the final
				// state after the last maxLines step, with arg1 equal to to.
				Message msg = handler.obtainMessage(what, to, 0);
				handler.sendMessage(msg);
			}

		});
		animThread.start();
	}

	/**
	 * Runs after the click animation with shownLines = lineCount, so the else branch applies: the toggle
	 * hides and taps on the text go to ExpandedTextClickListener.
	 */
	private void applyState(int shownLines) {
		if (shownLines < lineCount) {
			toggleIcon.setBackgroundDrawable(drawableExpand);
			hintView.setText(expandText);
			toggleLayout.setVisibility(View.VISIBLE);
			contentView.setOnClickListener(this);
		} else {
			toggleIcon.setBackgroundDrawable(drawableShrink);
			hintView.setText(shrinkText);
			toggleLayout.setVisibility(View.GONE);
			contentView.setOnClickListener(new ExpandedTextClickListener());
		}
		if (afterSetTextListener != null) {
			afterSetTextListener.onAfterSetText();
		}
	}

	/**
	 * shownLines below lineCount means the text is cut short, so the toggle shows. Otherwise it hides,
	 * unless picCauseShrink keeps it shown.
	 */
	private void setExpandState(int shownLines) {
		Log.e("setExpandState","setExpandState");
		if (shownLines < lineCount) {
			expanded = true;
			toggleLayout.setVisibility(View.VISIBLE);
			toggleIcon.setBackgroundDrawable(drawableExpand);
			contentView.setOnClickListener(this);
			hintView.setText(expandText);
		} else {
			// Text that fits keeps the toggle when picCauseShrink is set, matching the choice made
			// in setText.
			if(!picCauseShrink) {
				expanded = false;
				toggleLayout.setVisibility(View.GONE);
				toggleIcon.setBackgroundDrawable(drawableShrink);
				contentView.setOnClickListener(new ExpandedTextClickListener());
				hintView.setText(shrinkText);
			}else {
				expanded = true;
				toggleLayout.setVisibility(View.VISIBLE);
				toggleIcon.setBackgroundDrawable(drawableExpand);
				contentView.setOnClickListener(this);
				hintView.setText(expandText);
			}
		}
		if (afterSetTextListener != null) {
			afterSetTextListener.onAfterSetText();
		}
	}

	/**
	 * Returns to the clipped line limit with the toggle hidden and taps on the text forwarded; the
	 * listener receives the current expanded value, which this method leaves unchanged.
	 */
	public void resetLayout() {
		contentView.setMaxLines(expandLines);
		toggleLayout.setVisibility(View.GONE);
		contentView.setOnClickListener(new ExpandedTextClickListener());
		if (stateChangeListener != null) {
			stateChangeListener.onStateChanged(expanded);
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Both the text and the toggle route here, but once all lines show, the text's listener is
		// replaced by ExpandedTextClickListener.
		if (v.getId() == R.id.rl_expand_text_view_animation_toggle_layout
			|| v.getId() == R.id.tv_expand_text_view_animation) {
			toggleExpand();
			if (stateChangeListener != null) {
				stateChangeListener.onStateChanged(expanded);
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Only the collapsed state animates, from expandLines up to lineCount, ending in
	 * applyState(lineCount), which hides the toggle; expanded flips immediately, before the
	 * animation finishes, so the state listener in onClick already sees false.
	 */
	private void toggleExpand() {
		if (expanded) {
			animateLines(expandLines, lineCount, msgResetState);
			expanded = !expanded;
		}
	}

	/**
	 * Applies a state without animation: for overflowing or picCauseShrink text, true clamps to
	 * expandLines with the toggle shown, and false shows all lineCount lines with the toggle
	 * hidden; any other text falls back to resetLayout.
	 */
	public void resetState(boolean expanded){
		Log.e("resetState","resetState");
		this.expanded = expanded;
		if(lineCount > expandLines) {
			if (expanded) {
				toggleLayout.setVisibility(View.VISIBLE);
				toggleIcon.setBackgroundDrawable(drawableExpand);
				contentView.setOnClickListener(this);
				contentView.setMaxLines(expandLines);
				hintView.setText(expandText);
			} else {
				toggleLayout.setVisibility(View.GONE);
				toggleIcon.setBackgroundDrawable(drawableShrink);
				contentView.setOnClickListener(new ExpandedTextClickListener());
				contentView.setMaxLines(lineCount);
				hintView.setText(shrinkText);
			}
		}else {
			if (picCauseShrink) {
				if (expanded) {
					toggleLayout.setVisibility(View.VISIBLE);
					toggleIcon.setBackgroundDrawable(drawableExpand);
					contentView.setOnClickListener(this);
					contentView.setMaxLines(expandLines);
					hintView.setText(expandText);
				} else {
					toggleLayout.setVisibility(View.GONE);
					toggleIcon.setBackgroundDrawable(drawableShrink);
					contentView.setOnClickListener(new ExpandedTextClickListener());
					contentView.setMaxLines(lineCount);
					hintView.setText(shrinkText);
				}
			} else
				resetLayout();
		}

		if (afterSetTextListener != null) {
			afterSetTextListener.onAfterSetText();
		}
	}

	public Drawable getDrawableShrink() {
		return drawableShrink;
	}

	public void setDrawableShrink(Drawable drawableShrink) {
		this.drawableShrink = drawableShrink;
	}

	public Drawable getDrawableExpand() {
		return drawableExpand;
	}

	public void setDrawableExpand(Drawable drawableExpand) {
		this.drawableExpand = drawableExpand;
	}

	public int getExpandLines() {
		return expandLines;
	}

	/**
	 * The parameter shadows the field here, so the target is the smaller of lineCount and the new
	 * limit, while the start is the old this.expandLines when expanded is true and lineCount
	 * otherwise. With expanded true, an old limit of 5, a new limit of 3 and 8 lines, this posts 4
	 * and 3, then setExpandState(3), which keeps the toggle shown. The field changes only after
	 * the thread starts.
	 */
	public void setExpandLines(int expandLines) {
		animateLines(expanded ? this.expandLines : lineCount, lineCount < expandLines ? lineCount
			: expandLines, msgExpandState);
		this.expandLines = expandLines;
	}

	public CharSequence getTextContent() {
		return textContent;
	}

	public int getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	public interface OnStateChangeListener {
		void onStateChanged(boolean isExpanded);
	}
	public OnStateChangeListener stateChangeListener;

	public void setOnStateChangeListener(OnStateChangeListener onDrawListener) {
		stateChangeListener = onDrawListener;
	}

	public void setMovementMethod(MovementMethod movementMethod) {
		contentView.setMovementMethod(movementMethod);
	}

	public void setHighlightColor(int color) {
		contentView.setHighlightColor(color);
	}

	public boolean isExpanded() {
		return expanded;
	}

	public interface AfterExpandClickListener {
		void onAfterExpandClick();
	}

	public void setOnAfterExpandClickListener(AfterExpandClickListener afterExpandClickListener) {
		this.afterExpandClickListener = afterExpandClickListener;
	}

	@NBSInstrumented
	class ExpandedTextClickListener implements OnClickListener {

		private ExpandedTextClickListener() {
		}

		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			if (afterExpandClickListener != null) {
				afterExpandClickListener.onAfterExpandClick();
			}
			NBSActionInstrumentation.onClickEventExit();
		}


	}

	public boolean isTextOverflow() {
		return textOverflows;
	}

	/**
	 * Returns the hint text, which is whichever of expandText or shrinkText the state methods last
	 * set.
	 */
	public String getTextState() {
		return hintView.getText().toString();
	}

	public boolean getToggleVisiable() {
		return toggleLayout.getVisibility() == View.VISIBLE ? true : false;
	}

	public interface AfterSetTextListener {
		void onAfterSetText();
	}

	/**
	 * Notified at the end of applyState, setExpandState and resetState.
	 */
	AfterSetTextListener afterSetTextListener;

	public void setAfterSetTextListener(AfterSetTextListener afterSetTextListener) {
		this.afterSetTextListener = afterSetTextListener;
	}
}
