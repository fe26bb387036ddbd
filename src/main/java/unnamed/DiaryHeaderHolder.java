/*
 * Fills a diary detail header with a title, prefixed by a digest icon when essenceStatus is 2, and
 * a one-line description of the phase topic name plus costs. The constructor needs the view's
 * context to be a BaseFragmentActivity, and title_tv and desc_tv to be FontSsTextViews. It also
 * moves focus to the title.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.DiaryDetail;

/**
 * 日记头部视图持有者
 */
public class DiaryHeaderHolder {

    private FontSsTextView titleView;
    private FontSsTextView descView;
    private BaseFragmentActivity activity;

    public DiaryHeaderHolder(View view) {
        activity = (BaseFragmentActivity) view.getContext();
        titleView = (FontSsTextView) view.findViewById(R.id.title_tv);
        descView = (FontSsTextView) view.findViewById(R.id.desc_tv);
        titleView.setFocusable(true);
        titleView.requestFocus();
    }

    public void bindDiaryDetailWithFlag(@NonNull DiaryDetail diaryDetail, boolean isDigest) {
        // 调用已有的bindDiaryDetail方法，忽略isDigest参数
        bindDiaryDetail(diaryDetail);
    }

    public void bindDiaryDetail(@NonNull DiaryDetail diaryDetail) {
        // The drawable gets its own minimum width and height as bounds before it is wrapped in the
        // span.
        Drawable drawable = activity.getResources().getDrawable(R.drawable.digest_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        DigestIconSpan digestIconSpan = new DigestIconSpan(drawable);

        if (ToolBox.isStringEmpty(diaryDetail.title)) {
            titleView.setText("");
        } else {
            String title = ToolBox.trimLeadingNewline(diaryDetail.title);
            SpannableString spannableString;
            if (diaryDetail.essenceStatus == 2) {
                // The icon span covers only the character at index 0, and the space keeps the icon
                // apart from the title text.
                spannableString = new SpannableString("A " + title);
                spannableString.setSpan(digestIconSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString = new SpannableString(title);
            }
            titleView.setText(spannableString);
        }

        StringBuilder desc = new StringBuilder();
        // With no phase topic the description starts empty. Topic 43 shows meal and site fees,
        // while every other topic, or none, shows the price.
        if (diaryDetail.phaseTopic != null)
            desc.append(diaryDetail.phaseTopic.name);
        if (diaryDetail.phaseTopic != null && diaryDetail.phaseTopic.topicId == 43) {
            if (diaryDetail.mealFees > 0) {
                desc.append(" · 餐费¥");
                // Fees are truncated to whole numbers, so 3999.9 shows as 3999. mealFeesType 0
                // adds /桌 and any other value adds /人.
                desc.append((new Double(diaryDetail.mealFees)).intValue());
                desc.append(diaryDetail.mealFeesType == 0 ? "/桌" : "/人");
            }
            if (diaryDetail.siteFees > 0) {
                desc.append(" · 场地费¥");
                desc.append((new Double(diaryDetail.siteFees)).intValue());
                desc.append("元");
            } else if (diaryDetail.siteFees == 0) {
                desc.append(" · 场地费: 免费");
            }
        } else {
            if (diaryDetail.price > 0) {
                desc.append(" · 花费¥");
                desc.append((new Double(diaryDetail.price)).intValue());
            }
        }
        descView.setText(desc);
    }

    public View getTitleView() {
        return titleView;
    }
}
