/*
 * Turns content data into styled, clickable Android text. buildContentHtml assembles an HTML
 * fragment from a content node; applyLinkSpans marks server-given character ranges as clickable
 * links and then always calls applyMentionAndTopicLinks, which links "@name " mentions and
 * "#topic#" tags found in the text itself. Clicking a mention or topic sends a lookup request and
 * opens the matching screen, with two static flags letting only one user and one topic request run
 * at a time. parseRange converts the "start,end" strings used by every span method into clamped
 * offsets.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.TextStylePojo;
import com.dream.wedding.bean.response.TopicTransformResponse;
import com.dream.wedding.bean.response.UserTransformResponse;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.dream.wedding.ui.topic.TopicDetailActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @des 富文本工具类
 */

public class RichTextUtils {

    private static final String TAG = "RichTxtUtls";
    //@朋友的正则
    private static Pattern MENTION_PATTERN = Pattern.compile("@[^\\s]+\\s?");
    /**
     * Set when a user lookup starts and cleared on failure, on error, on an empty response or
     * after the result is handled; while it is set, further mention clicks are ignored.
     */
    private static boolean isUserRequesting = false;

    private static boolean isTopicRequesting = false;

    public static String buildContentHtml(ContentNode node) {
        String html = "";
        // Null or empty content becomes "", so the prefix check and substring below never see
        // null.
        String contentHtml = ToolBox.isStringEmpty(node.content) ? "" : node.content;
//        去掉外层的<p>标签
        if (contentHtml.startsWith("<p>") && !contentHtml.trim().equalsIgnoreCase("<p>")) {
            // Keeps the text between the first "<p>" and the last "</p>" (or the end when there is
            // no "</p>"), so "<p>hi</p>" becomes "hi".
            int closeIndex = contentHtml.lastIndexOf("</p>");
            contentHtml = contentHtml.substring(contentHtml.indexOf("<p>") + 3, closeIndex < 0 ? contentHtml.length() : closeIndex);
        }
        // The prefix link is added only when subTitle is present and is neither of the two
        // excluded labels; its id and title go into the query as they are. The result is that link
        // followed by the content, or the content alone.
        if(!ToolBox.isStringEmpty(node.subTitle)&&!node.subTitle.trim().equals("不限")&& !node.subTitle.trim().equals("策划师说")){
            // The & in the query is written as &amp; because the URL sits inside an HTML
            // attribute.
            html =  "<font color='#FB916C'><a href='example.mobileapp://" +
                    "app.example/module3ListActivity?intent_module_id="+node.subTitleId+"&amp;" +
                    "intent_title="+node.subTitle+"'>"+node.subTitle+"</a></font>";

        }

        html += contentHtml;
        return html;
    }

    public static void applyLinkSpans(final SpannableString content, final int length,
                                      List<TextStylePojo.TextStyle> sps, final int SPAN_OFFSET,
                                      final PageRecord mDiarySource) {
        if (sps != null) {
            for (final TextStylePojo.TextStyle _sp : sps) {
                String value = _sp.value;
                String type = "items";
                if (!ToolBox.isStringEmpty(_sp.value)) {
                    if (_sp.value.contains("/") && _sp.value.contains("?")) {
                        try {
                            type = value.substring(value.lastIndexOf("/") + 1, value.indexOf("?"));
                        } catch (Exception e) {
                            SilentLogger.logInfo(TAG, "value == " + value);
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    switch (type) {
                        // "items" links open value as a VIEW intent and pass the page record as an
                        // extra; the detail types below open the same kind of intent without it,
                        // and any other type adds no span.
                        case "items": {
                            if (!ToolBox.isListEmpty(_sp.ranges)) {
                                for (String range : _sp.ranges) {
                                    int[] rs = parseRange(length, range);
                                    int start = rs[0] + SPAN_OFFSET;
                                    int end = rs[1] + SPAN_OFFSET;
                                    ClickableSpan clickableSpan = new ClickableSpan() {
                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds);
                                            // Overrides the default link look: the range takes the
                                            // skin color and loses the underline ClickableSpan
                                            // would draw.
                                            ds.setColor(ToolBox.getColor(R.color.skin_mhl_color_s1));
                                            ds.setUnderlineText(false);
                                        }

                                        @Override
                                        public void onClick(View v) {
                                            String url = _sp.value;
                                            String CUSTOM_SCHEME = "android.intent.action.VIEW";
                                            Intent _intent = new Intent(CUSTOM_SCHEME, Uri.parse(url));
                                            _intent.putExtra("intent_page_jump",mDiarySource);
                                            _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                            v.getContext().startActivity(_intent);
                                        }
                                    };
                                    content.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            break;
                        }
                        //跳转二级页面
                        case "channel_list":
                        case "user_detail":
                        case "place_detail":
                        case "business_detail":
                        case "article_detail":
                        case "case_detail":
                        case "caseDetail":
                        case "articleDetail":
                        case "placeDetail":
                        case "businessDetail":
                        case "workDetail":
                        case "work_detail":
                            // A null ranges list throws here and is caught below, so only this
                            // style is skipped and the remaining styles are still processed.
                            for (String range : _sp.ranges) {
                                int[] rs = parseRange(length, range);
                                int start = rs[0] + SPAN_OFFSET;
                                int end = rs[1] + SPAN_OFFSET;

                                ClickableSpan clickableSpan = new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(ToolBox.getColor(R.color.skin_mhl_color_s1));
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(View v) {
                                        String url = _sp.value;

                                        String CUSTOM_SCHEME = "android.intent.action.VIEW";
                                        Intent _intent = new Intent(CUSTOM_SCHEME, Uri.parse(url));
                                        _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                                        v.getContext().startActivity(_intent);

                                    }
                                };
                                content.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs even when sps is null, so mentions and topics are linked on every call.
        applyMentionAndTopicLinks(content, mDiarySource);
    }

    /**
     * 处理@和话题形式的点击链接
     */
    public static void applyMentionAndTopicLinks(final SpannableString content, final PageRecord source) {
        if (content.toString().contains("@")) {
            // The lazy name plus required whitespace means "hi @amy ok" matches "@amy " at offsets
            // 3 to 8, while a mention ending the text with no trailing space gets no link.
            // EXCLUSIVE_INCLUSIVE lets text inserted at the end of a match join the span.
            Pattern p = Pattern.compile("@\\S+?\\s");
            Matcher m = p.matcher(content);
            while (m.find()) {
                final int mStart = m.start();
                final int mEnd = m.end();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        //跳转
                        String userStr = content.subSequence(mStart, mEnd).toString();
                        // Splitting "@amy " on "@" gives ["", "amy "], so index 1 trimmed is the
                        // name; the substring is read at click time from the captured offsets.
                        String[] strings = userStr.split("@");
                        if (strings.length >= 2) {
                            openUser(strings[1].trim(), view.getContext(),source);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ToolBox.getColor(R.color.S9));
                        ds.setUnderlineText(false);
                    }
                };
                content.setSpan(clickableSpan, mStart, mEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        if (content.toString().contains("#")) {
            // The lazy group pairs hashes in order, so "#a# and #b#" yields "#a#" and "#b#" rather
            // than one span across both; splitting "#a#" on "#" gives ["", "a"].
            Pattern p = Pattern.compile("#(.+?)#");
            Matcher m = p.matcher(content);
            while (m.find()) {
                final int mStart = m.start();
                final int mEnd = m.end();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        String topicStr = content.subSequence(mStart, mEnd).toString();
                        Log.d("topic_link", topicStr);
                        String[] strings = topicStr.split("#");
                        if (strings.length >= 2) {
                            openTopic(strings[1], view.getContext(),source);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ToolBox.getColor(R.color.color_ED3943));
                        ds.setUnderlineText(false);
                    }
                };
                content.setSpan(clickableSpan, mStart, mEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * Returns at once while a topic request is pending; otherwise sets the flag and asks the
     * server to resolve topicName. The flag is cleared on failure, on error, when the response or
     * its resp is null, and at the end of handleTopicBean.
     */
    private static void openTopic(String topicName, final Context context, final PageRecord source) {
        if (isTopicRequesting) return;
        isTopicRequesting = true;
        WeddingApi.transferTopic(topicName, new ResponseCallback() {
            @Override
            public void onResponse(Object result, String message, int code) {
                handleTopicResponse((TopicTransformResponse) result, message, code);
            }

            @Override
            public void onFailure(Throwable e) {
                isTopicRequesting = false;
            }

            @Override
            public void onError(Object result, String message, int code) {
                super.onError(result, message, code);
                isTopicRequesting = false;
            }

            public void handleTopicResponse(final TopicTransformResponse response, String message, int code) {
                if (response != null && response.resp != null) {
                    handleTopicBean(response.resp, context, source);
                } else {
                    isTopicRequesting = false;
                }
            }
        });
    }

    /**
     * Same one-at-a-time scheme as openTopic, using the user flag to resolve a mention name into a
     * user, place or seller.
     */
    private static void openUser(String userName, final Context context, final PageRecord source) {
        if (isUserRequesting) return;
        isUserRequesting = true;
        WeddingApi.atMeUser(userName, new ResponseCallback() {
            @Override
            public void onResponse(Object result, String message, int code) {
                handleUserResponse((UserTransformResponse) result, message, code);
            }

            @Override
            public void onFailure(Throwable e) {
                isUserRequesting = false;
            }

            @Override
            public void onError(Object result, String message, int code) {
                super.onError(result, message, code);
                isUserRequesting = false;
            }

            public void handleUserResponse(final UserTransformResponse response, String message, int code) {
                if (response != null && response.resp != null) {
                    handleUserBean(response.resp, context, source);
                } else {
                    isUserRequesting = false;
                }
            }
        });
    }


    /**
     * The topic name goes into source.infoMap whenever a topic came back, even one whose id is not
     * positive; a positive id opens the topic screen, otherwise a toast is shown. context must be
     * a BaseFragmentActivity for the cast.
     */
    private static void handleTopicBean(TopicTransformResponse.TopicTransformBean response, Context context, PageRecord source) {
        if (response.topic != null) {
            source.infoMap.put("topicName", response.topic.name);
        }
        if (response.topic != null && response.topic.topicId > 0) {
            TopicDetailActivity.start(false, (BaseFragmentActivity) context, response.topic.topicId, source, 1);
        } else {
            ToastUtil.showShort("未查询到相关话题");
        }
        isTopicRequesting = false;
    }

    private static void handleUserBean(UserTransformResponse.UserTransferBean response, Context context, PageRecord source) {
        // userType 0 shows a not-found toast, 1 opens the user homepage by guid, 2 the place
        // detail and 3 the seller detail, both by sellerId; any other value opens nothing but
        // still clears the flag.
        switch (response.userType) {
            case 0:
                ToastUtil.showShort("用户不存在");
                break;
            case 1:
                //用户
                UserHomepageActivity.start((BaseFragmentActivity) context, source, response.guid, 0);
                break;
            case 2:
                //场地
                PlaceDetailActivity.launch((BaseFragmentActivity) context,source,  response.sellerId);
                break;
            case 3:
                //商家
                SellerDetailActivity.start((BaseFragmentActivity) context, source,  response.sellerId);
                break;
        }
        isUserRequesting = false;
    }

    /**
     * Maps value "bold" or "italic" to that typeface style and anything else to NORMAL, then
     * applies a StyleSpan over each parsed range shifted by SPAN_OFFSET.
     */
    private static void applyStyleSpans(final SpannableString content, final int length,
                                        List<TextStylePojo.TextStyle> sps, final int SPAN_OFFSET) {
        if (sps == null) return;
        for (final TextStylePojo.TextStyle _sp : sps) {
            int type = Typeface.NORMAL;
            if ("bold".equals(_sp.value))
                type = Typeface.BOLD;
            else if ("italic".equals(_sp.value))
                type = Typeface.ITALIC;

            for (String range : _sp.ranges) {
                int[] rs = parseRange(length, range);
                content.setSpan(new StyleSpan(type), rs[0] + SPAN_OFFSET, rs[1] + SPAN_OFFSET, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static void applyColorSpans(final SpannableString content, final
    int length, List<TextStylePojo.TextStyle> sps, final int SPAN_OFFSET) {
        if (sps == null) return;
        for (final TextStylePojo.TextStyle _sp : sps) {
            int color;
            try {
                // Color.parseColor throws IllegalArgumentException for a string it cannot read,
                // and the catch falls back to the skin color resource, so a bad value still colors
                // its ranges.
                color = Color.parseColor(_sp.value);
            } catch (Exception e) {
                color = ToolBox.getColor(R.color.skin_color_s4);
            }
            for (String range : _sp.ranges) {
                int[] rs = parseRange(length, range);
                int start = rs[0] + SPAN_OFFSET;
                int end = rs[1] + SPAN_OFFSET;
                content.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Turns "start,end" with an inclusive end into {start, exclusive end} clamped to length: with
     * length 10, "3,5" gives {3,6}, "3,20" gives {3,10} and "5,2" gives {5,5}, an empty span. An
     * empty string or one without a comma gives {0,0}. The clamp uses length before callers add
     * their offset.
     */
    private static int[] parseRange(int length, String range) {
        int[] rs = new int[2];
        if (ToolBox.isStringEmpty(range))
            return rs;

        String[] strings = range.split(",");
        if (strings.length > 1) {
            rs[0] = NumberParser.parseNumber(strings[0]);
            rs[1] = NumberParser.parseNumber(strings[1]) + 1;
            rs[1] = rs[1] > length ? length : rs[1]; //防越界
            if (rs[1] <= rs[0])
                rs[1] = rs[0];
        }
        return rs;
    }

//    处理@好友的高亮样式
    public static void highlightMentions(Editable s) {

        String text = s.toString() + " ";
        // The optional trailing space in MENTION_PATTERN means a mention at the very end of the
        // text also matches, unlike the click pattern; each match gets a color span set directly
        // on s.
        Matcher matcher = MENTION_PATTERN.matcher(s);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        while (matcher.find()) {

            String name = matcher.group();
            // The start is where this match begins in s.
            int start = matcher.start();
            // Equals matcher.end(): "@amy " starting at 3 ends at 8.
            int end = start + name.length();

            //自定义colorSpan
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ToolBox.getColor(R.color.color_4eaadc));


            s.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


}
