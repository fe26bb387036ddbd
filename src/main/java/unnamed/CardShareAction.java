/*
 * Builds chat card messages from an article, product or seller that the user picks on the
 * collection page, then passes each card to the subclass through onPicked. A click opens that
 * page, and onActivityResult reads the picked item from the returned intent, using the result code
 * to decide which extra to read. toCardMessage copies the item's title, cover, id and price fields
 * into a CustomMsgData, converts that to JSON, and wraps it in a custom attachment tagged with a
 * card type. The title, or a fixed label for sellers, becomes the push text.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.module.user.MsgCollectActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public abstract class CardShareAction extends InputAction {
    protected CardShareAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    @Override
    public void onClick() {
        // Only a BaseFragmentActivity can supply the current page, so from any other activity the
        // click does nothing.
        if (getActivity() instanceof BaseFragmentActivity) {
            BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
            MsgCollectActivity.startWithPage(activity, activity.getCurrentPage(), 9);
        }
    }

    protected abstract void onPicked(IMMessage message);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the picker closes with no intent, nothing is sent.
        if (data == null) {
            return;
        }

        // The result code selects the kind of item: 0 is an article, 1 a product and 2 a seller;
        // any other code is ignored.
        switch (resultCode) {
            case 0:
                ArticleBase articleBase = (ArticleBase) data.getSerializableExtra("return-case");
                onPicked(toCardMessage(articleBase));
                break;
            case 1:
                ProductBase productBase = (ProductBase) data.getSerializableExtra("return-goods");
                onPicked(toCardMessage(productBase));
                break;
            case 2:
                User user = (User) data.getSerializableExtra("return-seller");
                onPicked(toCardMessage(user));
                break;
            default:
                break;
        }
    }

    // msgType is the type code handed to the custom card attachment
    private IMMessage toCardMessage(Object item) {
        CustomMsgData item2card = new CustomMsgData();
        int msgType = 0;
        String header = "";
        if (item instanceof ArticleBase) {
            ArticleBase articleBase = (ArticleBase) item;
            item2card.title = articleBase.title;
            header = articleBase.title;
            if (!ToolBox.isListEmpty(articleBase.pictures)) {
                item2card.coverImage = articleBase.pictures.get(0);
            }
            item2card.itemId = articleBase.articleId;
            // Only article type 1 carries a price: comboPrice if positive, otherwise cost
            // truncated to int, for example 1299.9 becomes 1299.
            if (articleBase.articleType == 1) {
                if (articleBase.comboPrice > 0) {
                    item2card.price = articleBase.comboPrice;
                } else if (articleBase.cost > 0) {
                    item2card.price = (int) articleBase.cost;
                }
            }
            msgType = CustomMsgType.TYPE_CASE;
        } else if (item instanceof ProductBase) {
            ProductBase productBase = (ProductBase) item;
            item2card.title = productBase.title;
            header = productBase.title;
            item2card.coverImage = productBase.coverImage;
            item2card.itemId = productBase.productId;
            // Category 1 builds a combo card and any other category builds a product card with
            // rent and buying prices.
            if (productBase.category == 1) {
                item2card.oldPrice = productBase.oldPrice;
                int specialPrice = 0;
                // The active used is the first one left after excludeType1Actives, or
                // findType1Active's result when none are left. Its price counts only when
                // priceType is 0, for example 199.9 becomes 199, which then replaces
                // productBase.price.
                if (!ToolBox.isListEmpty(productBase.actives)) {
                    List<PlatformActive> actives =
                            ProductBaseAdapter.excludeType1Actives(productBase.actives);
                    PlatformActive active = null;
                    if (ToolBox.isListEmpty(actives)) {
                        active = ProductBaseAdapter.findType1Active(productBase.actives);
                    } else {
                        active = actives.get(0);
                    }

                    if (active != null && active.priceType == 0) {
                        specialPrice = (int) active.price;
                    }
                }
                item2card.price = specialPrice > 0 ? specialPrice : productBase.price;
                msgType = CustomMsgType.TYPE_COMBO;
            } else {
                item2card.rentPrice = productBase.rentPrice;
                item2card.buyingPrice = productBase.buyingPrice;
                msgType = CustomMsgType.TYPE_PRODUCT;
            }
        } else if (item instanceof User) {
            User user = (User) item;
            SellerBase sellerBase = new SellerBase();
            sellerBase.sellerCategoryFirstId = user.sellerCategoryFirstId;
            sellerBase.headImage = user.headImage;
            sellerBase.sellerName = user.nickName;
            sellerBase.sellerId = user.sellerId;
            item2card.sellerBase = sellerBase;
            header = "[商家名牌]";
            msgType = CustomMsgType.TYPE_SELLER;
        } else {
            return null;
        }

        // The card is serialised to a JSON string and parsed back into a fastjson object, because
        // parseData takes a JSONObject.
        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(item2card));
        CustomObjectAttachment attachment = new CustomObjectAttachment(msgType);
        attachment.parseData(jsonObject);
        // The session type is always P2P here, not taken from getSessionType.
        IMMessage message = MessageBuilder.createCustomMessage(
                getAccount(), SessionTypeEnum.P2P, attachment);
        message.setPushContent(header);
        return message;
    }
}
