/*
 * Integer codes carried in the "type" key of every custom attachment envelope.
 * CustomAttachmentParser switches on them to choose the attachment class, and
 * CustomMessageViewHolder switches on the codes from 30001 up to choose the card view.
 */
package unnamed;

public interface CustomMsgType {

    /**
     * 石头剪刀布
     */
    int TYPE_GAME = 1;

    /**
     * 文件类型
     */
    int TYPE_FILE = 2;

    /**
     * 其他类型
     */
    int TYPE_OTHER = 3;

    /**
     * 案例
     */
    int TYPE_CASE = 30001;

    /**
     * 作品
     */
    int TYPE_WORK = 30002;

    /**
     * 日记
     */
    int TYPE_DIARY = 30003;

    /**
     * 套餐
     */
    int TYPE_COMBO = 30004;

    /**
     * 商品
     */
    int TYPE_PRODUCT = 30005;

    /**
     * 问题列表
     */
    int TYPE_QUE_LIST = 30006;

    /**
     * Codes 30007 to 30010 share one parse branch and one view, MhlTextView, which is the only
     * card drawn inside a bubble.
     */
    int TYPE_TEXT_1 = 30007;

    int TYPE_TEXT_2 = 30008;

    int TYPE_TEXT_3 = 30009;

    int TYPE_TEXT_4 = 30010;

    /**
     * 优惠信息
     */
    int TYPE_COUPONS = 30011;

    /**
     * 领取成功
     */
    int TYPE_COUPONS_GET = 30012;

    /**
     * 商家
     */
    int TYPE_SELLER = 30013;

    /**
     * 活动预约
     */
    int TYPE_ACTIVE_APPOINT = 30014;

    /**
     * 顾问
     */
    int TYPE_COUNSELOR = 30015;
}
