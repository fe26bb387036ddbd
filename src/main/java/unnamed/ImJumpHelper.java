/*
 * Sends an item card to another user over NetEase IM, then opens the one-to-one chat with that
 * user. jump stores the activity, target user and item in the shared singleton's fields, then
 * checkLoginStatus branches on the SDK login state. A logged-in state goes straight to
 * sendImMessage, and a logged-out state goes through loginIm, whose success callback also ends in
 * sendImMessage. sendImMessage asks buildImMessage to turn the item into a custom attachment
 * message and opens the chat once the send finishes, whether it succeeded or not. The asynchronous
 * callbacks read the fields, so a second jump before the first finishes replaces the values they
 * see.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.CaseDetail;
import com.dream.wedding.bean.pojo.CaseDetailBody;
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.ImExtendInfo;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.pojo.WorkDetail;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * 跳转到IM,统一跳转页,统一发送消息
 */
public class ImJumpHelper {

    /**
     * Created eagerly; every caller shares this one instance and therefore its three fields.
     */
    private static ImJumpHelper instance = new ImJumpHelper();
    // 上下文,必须是BaseFragmentActivity
    private BaseFragmentActivity activity;
    // 目标用户ID
    private long targetUid;
    // 消息的内容
    private Object target;

    public static ImJumpHelper getInstance() {
        return instance;
    }

    /**
     * im跳转，统一入口
     * @param context 跳转的上下文 BaseFragmentActivity
     * @param targetUid 跳转用户的ID
     * @param target 消息的内容
     */
    public void jump(Context context, long targetUid, Object target) {
        // The cast throws ClassCastException for any other Context; the activity is later handed
        // to ImSdkFacade.startP2PSession to open the chat.
        this.activity = (BaseFragmentActivity) context;
        this.targetUid = targetUid;
        this.target = target;

        // The fields must be set before this call, because every later step, including the login
        // and send callbacks, reads them instead of parameters.
        checkLoginStatus();
    }

    /**
     * 校验IM登录状态
     */
    private void checkLoginStatus() {
        StatusCode statusCode = NIMClient.getStatus();

        Logger.logError("==IM登陆状态=ImJumpUtil=", "=status=" + statusCode);
        // Only LOGINED and UNLOGIN can lead to a send; NET_BROKEN, FORBIDDEN and every other
        // status only show a toast, and none of them opens the chat.
        switch (statusCode){
            case LOGINED:
                // 登陆了直接发消息,跳转
                sendImMessage();
                break;
            case NET_BROKEN:
                ToastUtil.showLong("网络异常");
                break;
            case UNLOGIN:
                // 尝试登陆IM
                loginIm();
                break;
            case FORBIDDEN:
                showForbiddenOrError(true);
                break;
            default:
                showForbiddenOrError(false);
        }
    }

    /**
     * 尝试登陆IM
     */
    private void loginIm() {
        // Rebuilds the current user from the UserSession values so ImLoginHelper logs into IM as
        // that user.
        User user = new User();
        user.nickName = UserSession.getUserNickname();
        user.guid = UserSession.getUserId();
        user.phone = UserSession.getUserPhone();
        user.headImage = UserSession.getUserHeadpic();
        user.certificateStatus = UserSession.getCertificateStatus();
        user.sellerCategoryFirstName = UserSession.getSellerCategoryFirstName();
        user.sellerId = UserSession.getSellerId();
        
        ImLoginHelper.loginWithUser(user, new ImLoginHelper.LoginCallback() {
            @Override
            public void onTokenFailed() {
                showForbiddenOrError(false);
            }

            @Override
            public void onLoginSuccess() {
                // A successful login continues on the same send path as an already logged-in
                // status.
                sendImMessage();
            }

            @Override
            public void onLoginFailed(int i) {
                // Code 422 gets the forbidden text; any other failure code, a token failure or an
                // exception gets the generic error text.
                if (i == 422) {
                    showForbiddenOrError(true);
                } else {
                    showForbiddenOrError(false);
                }
            }

            @Override
            public void onLoginException(Throwable throwable) {
                showForbiddenOrError(false);
            }
        });
    }


    /**
     * 创建要发送的实际消息
     * @return 消息体
     */
    private IMMessage buildImMessage() {
        CustomMsgData customMsgData = new CustomMsgData();
        int type;
        // Every supported branch below overwrites this with the item's title, or with a fixed
        // label for a seller card.
        String pushContent = "";

        // Branches on the runtime class of target; each branch picks the CustomMsgType and fills
        // only the customMsgData fields that card uses, and any other class returns null.
        if (target instanceof WorkDetail) {
            type = CustomMsgType.TYPE_WORK;

            WorkDetail workDetail = (WorkDetail) target;

            if (workDetail.sellerMerchant != null) {
                User sellerInfo = new User();
                sellerInfo.sellerId = workDetail.sellerMerchant.sellerId;
                sellerInfo.guid = workDetail.sellerMerchant.userId;
                customMsgData.sellerInfo = sellerInfo;
            }

            customMsgData.title = workDetail.title;
            pushContent = workDetail.title;
            customMsgData.coverImage = workDetail.coverImage;
            customMsgData.itemId = workDetail.articleId;

            // Prices from combosSummaries win; otherwise body.price is used only when positive, so
            // body.price 0 leaves customMsgData.price at its default.
            if (workDetail.combosSummaries != null) {
                ProductBase pb = workDetail.combosSummaries;
                customMsgData.price = pb.getPrice();
                customMsgData.oldPrice = pb.getOldPrice();
            } else if (workDetail.body != null && workDetail.body.price > 0) {
                customMsgData.price = workDetail.body.price;
            }
        } else if(target instanceof CaseDetail) {
            type = CustomMsgType.TYPE_CASE;
            CaseDetail caseDetail = (CaseDetail) target;

            if (caseDetail.planMerchant != null) {
                User sellerInfo = new User();
                sellerInfo.sellerId = caseDetail.planMerchant.sellerId;
                sellerInfo.guid = caseDetail.planMerchant.userId;
                customMsgData.sellerInfo = sellerInfo;
            }
            customMsgData.title = caseDetail.title;
            pushContent = caseDetail.title;
            customMsgData.coverImage = caseDetail.coverImage;
            customMsgData.itemId = caseDetail.articleId;

            if (caseDetail.combosSummaries != null) {
                ProductBase pb = caseDetail.combosSummaries;
                customMsgData.price = pb.getPrice();
                customMsgData.oldPrice = pb.getOldPrice();
            } else if (caseDetail.body != null && !ToolBox.isListEmpty(caseDetail.body.caseTeamFeeList)) {
                List<CaseDetailBody.CaseTeamFee> teamFeeList = caseDetail.body.caseTeamFeeList;
                if (!ToolBox.isListEmpty(teamFeeList)) {

                    for (int i=0; i<teamFeeList.size(); i++) {
                        if (teamFeeList.get(i).teamId == 10) {
                            customMsgData.price = teamFeeList.get(i).cost;
                        }
                    }
                }
            }

        } else if (target instanceof ProductBase) {
            ProductBase productBase = (ProductBase) target;

            customMsgData.sellerInfo = productBase.user;

            customMsgData.title = productBase.title;
            pushContent = productBase.title;
            customMsgData.coverImage = productBase.coverImage;
            customMsgData.itemId = productBase.productId;

            // Category 1 is sent as a combo card with old and current price; any other category is
            // sent as a product card with rent and buying prices.
            if (productBase.category == 1) {
                type = CustomMsgType.TYPE_COMBO;

                customMsgData.oldPrice = productBase.oldPrice;

                // 计算价格
                int discountPrice = 0;
                // The discount comes from the first entry of the list excludeType1Actives returns,
                // or from findType1Active when that list is empty, and it counts only when that
                // active's priceType is 0.
                if (!ToolBox.isListEmpty(productBase.actives)) {

                    List<PlatformActive> teamList = ProductBaseAdapter.excludeType1Actives(productBase.actives);

                    PlatformActive active = null;
                    if (ToolBox.isListEmpty(teamList)) {
                        active = ProductBaseAdapter.findType1Active(productBase.actives);
                    } else {
                        active = teamList.get(0);
                    }

                    if (active != null) {
                        if (active.priceType == 0) {
                            discountPrice = (int) active.price; // 活动价
                        }
                    }
                }
                // Example: an active with priceType 0 and price 1999 gives 1999; a null active,
                // another priceType, or a price that narrows to 0 or less falls back to
                // productBase.price.
                customMsgData.price = discountPrice>0 ? discountPrice :  productBase.price; // 当前价
            } else {
                type = CustomMsgType.TYPE_PRODUCT;

                customMsgData.rentPrice = productBase.rentPrice;
                customMsgData.buyingPrice = productBase.buyingPrice;
            }
        } else if (target instanceof DiaryDetail) {
            type = CustomMsgType.TYPE_DIARY;

            // The target user's seller id is read from the JSON extension of their IM profile; a
            // null profile or a parse error leaves extendInfo null and sellerId unset.
            NimUserInfo uInfo = NIMClient.getService(UserService.class)
                    .getUserInfo(String.valueOf(targetUid));
            ImExtendInfo extendInfo = null;
            if (uInfo != null) {
                try {
                    extendInfo = JSON.parseObject(uInfo.getExtension(),
                            ImExtendInfo.class);
                } catch (Exception e) {
                    Logger.logError("=RecentViewHolder=","=用户扩展信息解析失败="+e.getMessage());
                }
            }

            DiaryDetail diaryDetail = (DiaryDetail) target;

            User sellerInfo = new User();

            sellerInfo.guid = targetUid;

            if (extendInfo != null && extendInfo.seller_id != null && !extendInfo.seller_id.isEmpty()) {
                // A non-numeric seller_id throws NumberFormatException here, outside the try, and
                // it escapes buildImMessage.
                sellerInfo.sellerId = Long.parseLong(extendInfo.seller_id);
            }
            customMsgData.sellerInfo = sellerInfo;
            customMsgData.userInfo = diaryDetail.user;


            customMsgData.title = diaryDetail.title;
            pushContent = diaryDetail.title;

            // Only the first cover image is sent; when ToolBox.isListEmpty reports the list empty,
            // coverImage stays unset.
            if (!ToolBox.isListEmpty(diaryDetail.diaryCoverImageList)) {
                customMsgData.coverImage = diaryDetail.diaryCoverImageList.get(0);
            }
            customMsgData.itemId = diaryDetail.articleId;
        } else if (target instanceof User) {
            // A User target becomes a seller business card: only the SellerBase fields are filled,
            // with no title, cover or itemId.
            User sellerUser = (User) target;
            SellerBase sellerBase = new SellerBase();
            sellerBase.sellerCategoryFirstId = sellerUser.sellerCategoryFirstId;
            sellerBase.headImage =sellerUser.headImage;
            sellerBase.sellerName = sellerUser.nickName;
            sellerBase.sellerId = sellerUser.sellerId;

            customMsgData.sellerBase = sellerBase;
            pushContent = "[商家名牌]";
            type = CustomMsgType.TYPE_SELLER;
        } else {
            return null;
        }

        // The data object is serialized to JSON and parsed back so that the attachment, created
        // with the chosen type, can read its fields through parseData.
        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(customMsgData));
        CustomObjectAttachment attachment = new CustomObjectAttachment(type);
        attachment.parseData(jsonObject);

        // The message goes to targetUid as a person-to-person session, and the push content is the
        // text its notification shows.
        IMMessage message = MessageBuilder.createCustomMessage(String.valueOf(targetUid),
                SessionTypeEnum.P2P, attachment);
        message.setPushContent(pushContent);
        return message;
    }

    /**
     * 发送消息
     */
    private void sendImMessage() {
        // 如果没有传递消息,跳转到聊天界面
        if (target == null || buildImMessage()==null) {
            // A null target or an unsupported type skips sending and only opens the chat;
            // buildImMessage runs here just for the null check, and the call below builds the
            // message that is actually sent.
            ImSdkFacade.startP2PSession(activity, String.valueOf(targetUid));
            return;

        } else {
            /**
             * 账号异常直接跳转聊天
             */
            if (UserSession.isException()) {
                // When UserSession flags the account, the chat still opens, but nothing is sent.
                ImSdkFacade.startP2PSession(activity, String.valueOf(targetUid));
                ToastUtil.showLong("账号异常，请联系客服处理。");
                return;
            }

            // Each callback ends by opening the chat, so the user reaches the conversation even
            // after a failed send.
            NIMClient.getService(MsgService.class).sendMessage(buildImMessage(),false)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // 切换到会话界面
                            ImSdkFacade.startP2PSession(activity, String.valueOf(targetUid));
                        }

                        @Override
                        public void onFailed(int i) {
                            // Known failure codes map to specific toasts; any other code gets the
                            // generic error text before the chat opens.
                            switch (i) {
                                case 302:
                                    ToastUtil.showLong("用户名或密码错误");
                                    break;
                                case 404:
                                    ToastUtil.showLong("对方账号不存在");
                                    break;
                                case 408:
                                    ToastUtil.showLong("请求超时");
                                    break;
                                case 414:
                                    ToastUtil.showLong("参数错误");
                                    break;
                                case 422:
                                    ToastUtil.showLong("账号被禁用");
                                    break;
                                default:
                                    ToastUtil.showLong("私信功能异常，请稍后重试");
                                    break;
                            }
                            // 切换到会话界面
                            ImSdkFacade.startP2PSession(activity, String.valueOf(targetUid));
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            // An exception is logged and shows the generic text. After that, the
                            // chat opens anyway.
                            Logger.logError("ImJumpHelper",throwable.getMessage());
                            ToastUtil.showLong("私信功能异常，请稍后重试");
                            ImSdkFacade.startP2PSession(activity, String.valueOf(targetUid));
                        }
                    });
        }
    }


    /**
     * 显示错误/被禁用提示
     * @param forbidden 是否被禁用
     */
    private void showForbiddenOrError(boolean forbidden) {
        // Only short toasts are shown here, and the chat is not opened on these paths.
        if (forbidden) {
            ToastUtil.showShort("私信功能被禁用，请联系客服人员");
        } else {
            ToastUtil.showShort("私信功能异常，请稍后重试");
        }
    }


}
