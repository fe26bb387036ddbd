/*
 * Value object holding the url, image URL, title and description of a share, built only through
 * static factories, one per kind of page. Most factories join the mobile host from AppConfig with
 * a path and the id, fill the title from a template or fixed text, and pick a description. Share
 * platforms such as ShareWebMedia read the public fields to build their web media. Null strings
 * joined with "" or passed to %s appear as the text "null".
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.dream.wedding.bean.pojo.DiaryShowRoom;

public class ShareContent {
    private static final String NEWLYWED_TITLE_FORMAT = "%s-新娘说-花语纪";
    private static final String NEWLYWED_SHARE_TITLE_FORMAT = "%s-新娘说-花语纪";
    private static final String SPACE_TITLE_FORMAT = "%s的空间-花语纪";
    private static final String DIARY_DESCRIPTION_FORMAT = "发现【%s】写的结婚日记，很值得看";
    /**
     * Three %s slots filled in order, for example name, city and hotel.
     */
    private static final String TRIPLE_TITLE_FORMAT = "%s-%s-%s-花语纪";
    private static final String ARTICLE_RECOMMEND_DESCRIPTION = "在花语纪看到一篇很棒的文章推荐给你，不看会后悔系列";
    private static final String PRODUCT_DESCRIPTION_FORMAT = "发现一个优质商品：【%s】，通过花语纪预订享受超低价";
    private static final String PAIR_TITLE_FORMAT = "%s-%s-花语纪";
    private static final String PAIR_TITLE_FORMAT_ALT = "%s-%s-花语纪";

    public String url;
    public String imageUrl;
    public String title;
    public String description;

    /**
     * Private so instances come only from the factories; its order is url, imageUrl, title,
     * description, unlike createRaw.
     */
    private ShareContent(String url, String imageUrl, String title, String description) {
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
    }

    @NonNull
    public static ShareContent createSellerCaseShare(long id, String imageUrl, String name, String city, String hotelName) {
        // The path takes the id and a fixed 4, so id 12 gives host + "/sellerCase/detail/12/4";
        // createSellerCaseShareAlt uses 6 instead.
        String url = String.format(AppConfig.getInstance().getMobileHost() + "/sellerCase/detail/%d/%d", id, 4);
        String title = String.format(TRIPLE_TITLE_FORMAT, "" + name, "" + city, "" + hotelName);
        return new ShareContent(url, imageUrl, title, ARTICLE_RECOMMEND_DESCRIPTION);
    }

    @NonNull
    public static ShareContent createDiaryBookShare(long id, DiaryShowRoom diaryShowRoom) {
        String url = String.format(AppConfig.getInstance().getMobileHost() + "/diary/diarybook-%d", id);
        StringBuilder description = new StringBuilder();
        // When CollectionUtil.isNull reports no user, the description stays empty even if base
        // info exists.
        if (!CollectionUtil.isNull(diaryShowRoom.getUser())) {
            description.append(diaryShowRoom.getUser());
            description.append("的婚礼");
            if (!ToolBox.isListEmpty(diaryShowRoom.getBaseInfo())) {
                // Pairs are appended with no separator between them, e.g. user A with one entry
                // city:X gives "A的婚礼city:X".
                for (DiaryShowRoom.BaseInfo baseInfo : diaryShowRoom.getBaseInfo()) {
                    description.append(baseInfo.getTitle());
                    description.append(":");
                    description.append(baseInfo.getValue());
                }
            }
        }
        String imageUrl = "";
        // Uses the first cover image's url, and an empty string when the list is empty or its
        // first entry is null.
        if (!ToolBox.isListEmpty(diaryShowRoom.coverImages) && !CollectionUtil.isNull(diaryShowRoom.coverImages.get(0))) {
            imageUrl = diaryShowRoom.coverImages.get(0).url;
        }
        return new ShareContent(url, imageUrl, diaryShowRoom.title, description.toString());
    }

    public static ShareContent createSellerCaseShareAlt(long id, String imageUrl, String name, String city, String hotelName) {
        String url = String.format(AppConfig.getInstance().getMobileHost() + "/sellerCase/detail/%d/%d", id, 6);
        String title = String.format(TRIPLE_TITLE_FORMAT, "" + name, "" + city, "" + hotelName);
        return new ShareContent(url, imageUrl, title, ARTICLE_RECOMMEND_DESCRIPTION);
    }


    public static ShareContent createArticleShare(long id, String content, String name, String title) {
        String url = String.format(AppConfig.getInstance().getMobileHost() + "/article/essay/detail/%d/%s", id, "title");
        String share_title = String.format("随笔-新娘说-花语纪");
        // The content argument fills the image slot and title fills the description, with null
        // becoming "null".
        return new ShareContent(url, content, share_title, title + "");
    }

    public static ShareContent createPraiseShare(long id, String coveUrl, String content, String title) {
        // The url is the host plus "/praise/praiseDetail-" and the id, e.g. "...praiseDetail-42"
        // for id 42.
        String url = String.format(AppConfig.getInstance().getMobileHost() + "/praise/praiseDetail-%d", id, "title");
        String share_title = String.format("评价-花语纪");
        return new ShareContent(url, coveUrl, share_title, title + "");
    }

    public static ShareContent createLongArticleShare(long id, String coveUrl, String name) {
        // The name goes into the url path percent-encoded, and also into the title as given.
        String url = String.format(AppConfig.getInstance().getMobileHost() + "/article/long/detail/%d/%s", id, Uri.encode(name));
        // The name enters the title unencoded.
        String share_title = String.format(NEWLYWED_TITLE_FORMAT, name);
        return new ShareContent(url, coveUrl, share_title, ARTICLE_RECOMMEND_DESCRIPTION);
    }

    @NonNull
    public static ShareContent createDiaryShare(long id, String coverUrl, String title, String content) {
        String url = String.format(AppConfig.getInstance().getMobileHost() + "/diary/detail/%d", id);
        String share_title = String.format(NEWLYWED_SHARE_TITLE_FORMAT, title);
        // The title both fills the title template and serves as the description.
        return new ShareContent(url, coverUrl, share_title, title);
    }

    @NonNull
    public static ShareContent createProductShare(long id, String coverUrl, String productName, String productType, String price) {
        String url = String.format(AppConfig.getInstance().getMobileHost() + "/product/detail/%d", id);
        // Name, type and price are joined by hyphens before the fixed suffix.
        String title = String.format(TRIPLE_TITLE_FORMAT, "" + productName, "" + productType, "" + price);
        String description = String.format(PRODUCT_DESCRIPTION_FORMAT, "" + productName);
        return new ShareContent(url, coverUrl, title, description);
    }

    @NonNull
    public static ShareContent createPackageShare(long id, String coverUrl, String productName, String productType, String price) {
        // Same as createProductShare except for the package detail path.
        String url = String.format(AppConfig.getInstance().getMobileHost() + "/product/package/detail/%d", id);
        String title = String.format(TRIPLE_TITLE_FORMAT, "" + productName, "" + productType, "" + price);
        String description = String.format(PRODUCT_DESCRIPTION_FORMAT, "" + productName);
        return new ShareContent(url, coverUrl, title, description);
    }

    @NonNull
    public static ShareContent createSellerShare(long id, String coverUrl, String sellerName, String city, String sellerDesc) {
        String title = String.format(PAIR_TITLE_FORMAT, "" + sellerName, "" + city);
        String url = String.format(AppConfig.getInstance().getMobileHost() + "/seller/detail/%d", id);
        // The seller text becomes the description, "null" when absent.
        return new ShareContent(url, coverUrl, title, "" + sellerDesc);
    }

    @NonNull
    public static ShareContent createSiteShare(long id, String coverUrl, String hotelName, String cityName, String shareTime) {
        String title = String.format(PAIR_TITLE_FORMAT_ALT, "" + hotelName, "" + cityName);
        String url = String.format(AppConfig.getInstance().getMobileHost() + "/site/siteDetail/%d", id);
        // The description is the shareTime text.
        return new ShareContent(url, coverUrl, title, "" + shareTime);
    }

    /**
     * Takes title first, unlike the constructor's order.
     */
    public static ShareContent createRaw(String title, String description, String url, String imageUrl) {
        return new ShareContent(url, imageUrl, title, description);
    }

    public static ShareContent createDiaryPageShare(long userId, String nickName, String avatarUrl) {
        // Fixed trailing segments 1/20/0 follow the user id in the path.
        String url = String.format(AppConfig.getInstance().getMobileHost() + "/user/mainDiaryPage/%d/1/20/0", userId);
        String share_title = String.format(SPACE_TITLE_FORMAT, nickName);
        // The nickname fills both the title and description templates.
        String share_content = String.format(DIARY_DESCRIPTION_FORMAT, nickName);
        return new ShareContent(url, avatarUrl, share_title, share_content);
    }
}
