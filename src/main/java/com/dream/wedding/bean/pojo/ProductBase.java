/*
 * Carries one product or combo as deserialized, plus fields the client fills itself, and is passed
 * between screens as Serializable. Identity is reduced to productId: equals and hashCode ignore
 * every other field, so list lookups and hash sets treat a refreshed copy of a product as the same
 * element as a stale one.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A product (single item) or combo as the backend returns it in lists and details. Two products
 * are equal when their productId matches.
 */
public class ProductBase implements Serializable {
    //商品id
    public long productId;
    //商品标题
    public String title;
    //1 套餐 其它 单品
    public int category;
    //商品类型（参数图标的样式）
    public int type;
    //类型名称
    public String typeName;
    //1 上架
    public int status;
    //现价
    public int price;
    //原价
    public int oldPrice;
    //租金
    public int rentPrice;
    //售价
    public int buyingPrice;
    //列表中显示哪种价格（1 只显示租金 ...），由筛选的 priceType 设置
    public int showPriceType;
    //封面
    public Picture coverImage;
    //封面图列表
    public List<Picture> coverImageListNew;
    //商品视频
    public Picture productVideo;
    //头部相册：视频和封面组成，客户端生成
    public List<Picture> albumList;
    //商品参数
    public List<ProductParam> paramsList;
    //商品详情内容
    public ProductContent content;
    //所属商家
    public SellerBase seller;
    public long sellerId;
    //商家用户
    public User user;
    //平台活动
    public List<PlatformActive> actives;
    //亮点标签
    public List<Channel> lightLabels;
    //活动标签
    public List<Channel> activeLabels;
    //距离
    public String distances;
    public String cityName;
    //商家可选的其它商品
    public List<ProductBase> sellerSelectProductList;
    //套餐关联的商家
    public List<SellerBase> detailRelationSellers;
    //第一个猜你喜欢，客户端设置
    public boolean isFirstGuessLike;
    /**
     * These flags and counters are ints stored as received; no method here keeps the counts
     * consistent with the isCollected and isPraised flags.
     */
    public int isCollected;
    public int collectedCount;
    public int isPraised;
    public int praisedCount;
    public int readCount;
    public int commentCount;

    /**
     * Each getter and setter reads or writes the same public field, so a direct write and a setter
     * call are interchangeable; several fields, such as showPriceType, albumList and sellerId,
     * have no accessors and are reached only directly.
     */
    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(int oldPrice) {
        this.oldPrice = oldPrice;
    }

    public int getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(int rentPrice) {
        this.rentPrice = rentPrice;
    }

    public int getBuyingPrice() {
        return buyingPrice;
    }

    public void setBuyingPrice(int buyingPrice) {
        this.buyingPrice = buyingPrice;
    }

    public Picture getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(Picture coverImage) {
        this.coverImage = coverImage;
    }

    public List<Picture> getCoverImageListNew() {
        return coverImageListNew;
    }

    public void setCoverImageListNew(List<Picture> coverImageListNew) {
        this.coverImageListNew = coverImageListNew;
    }

    public List<ProductParam> getParamsList() {
        return paramsList;
    }

    public void setParamsList(List<ProductParam> paramsList) {
        this.paramsList = paramsList;
    }

    public ProductContent getContent() {
        return content;
    }

    public void setContent(ProductContent content) {
        this.content = content;
    }

    public SellerBase getSeller() {
        return seller;
    }

    public void setSeller(SellerBase seller) {
        this.seller = seller;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public int getCollectedCount() {
        return collectedCount;
    }

    public void setCollectedCount(int collectedCount) {
        this.collectedCount = collectedCount;
    }

    public int getIsPraised() {
        return isPraised;
    }

    public void setIsPraised(int isPraised) {
        this.isPraised = isPraised;
    }

    public int getPraisedCount() {
        return praisedCount;
    }

    public void setPraisedCount(int praisedCount) {
        this.praisedCount = praisedCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Two products are equal whenever their ids match, even if price, title or counts differ,
     * which lets List.indexOf or remove find an element from a freshly loaded copy.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference short-circuits before any cast.
        if (this == o) {
            return true;
        }
        // Covers null too, since instanceof is false for null; a subclass instance with the same
        // id still counts as equal.
        if (!(o instanceof ProductBase)) {
            return false;
        }
        return productId == ((ProductBase) o).productId;
    }

    /**
     * Must stay in step with equals: both use productId alone, so equal products always share a
     * hash.
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does; small ids keep their value (id 5 hashes to 5), while 4294967297 (high half 1, low
        // half 1) hashes to 0 and collides with id 0.
        return (int) (productId ^ (productId >>> 32));
    }
}
