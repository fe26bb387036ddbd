/*
 * Turns an HTML string into styled text whose links open app screens. format parses the HTML and,
 * for each link span, layers a click handler over the same range. A click rewrites links that lack
 * the app marker onto the app's jump scheme, then starts a view intent carrying the stored page
 * record.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LinkTextFormatter {
    private static final String JUMP_SCHEME = "yuanbo.mobileapp://dreamweddingApp";

    private PageRecord jumpPage;
    private BaseFragmentActivity activity;

    public static LinkTextFormatter create(BaseFragmentActivity activity, PageRecord jumpPage) {
        return new LinkTextFormatter(activity, jumpPage);
    }

    public LinkTextFormatter(BaseFragmentActivity activity, PageRecord jumpPage) {
        this.activity = activity;
        this.jumpPage = jumpPage;
    }

    private void applyClickableSpan(SpannableStringBuilder style, URLSpan span) {
        int start = style.getSpanStart(span);
        int end = style.getSpanEnd(span);
        int flags = style.getSpanFlags(span);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                String url = span.getURL();
                Uri uri = null;
                if (!ToolBox.isStringEmpty(url)) {
                    if (!url.contains("dreamweddingApp")) {
                        String substring = url.substring(1, url.length());
                        String s = substring.replace("articleId", "article_id");
                        UntaggedLogger.log(Uri.parse(JUMP_SCHEME + s));
                        uri = Uri.parse(JUMP_SCHEME + s);
                    } else {
                        uri = Uri.parse(url);
                    }
                }
                // An empty URL leaves the intent with no data URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("intent_page_jump", jumpPage);
                // NEW_TASK and EXCLUDE_FROM_RECENTS start the target in a new task that is kept
                // out of the recent-apps list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                activity.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(activity.getResources().getColor(R.color.color_ED3943));
                ds.setUnderlineText(true);
            }
        };
        // The clickable span reuses the link's range and flags, and the original URLSpan stays in
        // place underneath.
        style.setSpan(clickableSpan, start, end, flags);
    }

    public CharSequence format(String html) {
        Spanned spanned = Html.fromHtml(html);
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
        // getSpans collects every link in the whole text before any clickable span is added, so
        // the loop only sees the original links.
        URLSpan[] spans = ssb.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan span : spans) {
            applyClickableSpan(ssb, span);
        }
        return ssb;
    }
}
