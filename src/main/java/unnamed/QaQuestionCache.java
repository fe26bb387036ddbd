/*
 * Keeps the seller question lists in the static allQa and gives one category's list to a
 * QuestionsCallback. loadQuestions tries memory first, then the JSON that CacheStore holds under
 * the API path, and only then WeddingApi. pickQuestions picks the list by category name.
 * updateCache swaps in new data only when something is already loaded.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.QAObject;
import com.dream.wedding.bean.response.SellerMsgQueListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊答
 */
public class QaQuestionCache {

    /**
     * Shared in-memory copy; once it is set, it skips both the CacheStore read and the network
     * call.
     */
    public static SellerMsgQueListResponse.ALLQAObject allQa;


    /**
     * 加载问诊答问题 优先读取缓存，没有则访问网络
     */
    public static void loadQuestions(final String msp, final QuestionsCallback ca) {
        // The disk cache is parsed only while memory is empty. A null parse result, or one with a
        // null resp, leaves allQa null, and the call falls through to the network.
        if (allQa == null) {
            String cacheString = CacheStore.getCache("/app/api/seller/sellerCategoryQuestion");
            if (!ToolBox.isStringEmpty(cacheString)) {
                SellerMsgQueListResponse reponsePojo = JSON.parseObject(cacheString, SellerMsgQueListResponse.class);
                if (reponsePojo != null && reponsePojo.resp != null) {
                    allQa = reponsePojo.resp;
                }
            }
        }
        if (allQa != null) {
            //有数据直接使用
            pickQuestions(allQa, msp, ca);
        } else {
            //没有则请求网络
            WeddingApi.getSellerQuestions(new ResponseCallback<SellerMsgQueListResponse>() {
                @Override
                public void onPreLoaded(String prefetchJsonString,
                                        SellerMsgQueListResponse prefetchPojo) {
                    super.onPreLoaded(prefetchJsonString, prefetchPojo);
                    if (prefetchJsonString != null) {
                        // Writes the prefetched JSON under the same key read above, so a later
                        // call made with empty memory can parse it.
                        CacheStore.setCache("/app/api/seller/sellerCategoryQuestion", prefetchJsonString);
                    }
                }

                @Override
                public void onResponse(SellerMsgQueListResponse reponsePojo, String originalJsonString,
                                       int statusCode) {
                    // A null body or null resp means ca is never called; a network failure gives
                    // ca an empty list.
                    if (reponsePojo != null && reponsePojo.resp != null) {
                        allQa = reponsePojo.resp;
                        pickQuestions(reponsePojo.resp, msp, ca);
                    }
                }

                @Override
                public void onFailure(Throwable exception) {
                    // The callback gets an empty list here, so callers see a network failure only
                    // as having no questions.
                    ca.onQuestions(new ArrayList<QAObject>());
                }
            });
        }

    }


    /**
     * 问题更新之后，对缓存进行更新
     */
    public static void updateCache(SellerMsgQueListResponse.ALLQAObject ao) {
        // Does nothing while allQa is null, so a first load still goes through CacheStore or the
        // network. CacheStore itself is not updated.
        if (allQa != null) {
            allQa = null;
            allQa = ao;
        }
    }


    private static void pickQuestions(SellerMsgQueListResponse.ALLQAObject ao, String msp, QuestionsCallback ca) {
        List<QAObject> questions = new ArrayList<>();
        // msp must be non-null, because a switch on a null String throws NullPointerException. For
        // example, 婚礼主持 selects ao.host. A name outside the seven cases keeps the fresh empty
        // list, while a matched field that is null is passed on as null.
        switch (msp) {
            case "婚礼摄像":
                questions = ao.camera;
                break;
            case "婚礼摄影":
                questions = ao.photo;
                break;
            case "婚礼策划":
                questions = ao.plan;
                break;
            case "婚礼跟妆":
                questions = ao.makeup;
                break;
            case "婚礼主持":
                questions = ao.host;
                break;
            case "婚纱礼服":
                questions = ao.dress;
                break;
            case "婚纱摄影":
                questions = ao.dressPhoto;
                break;
        }
        ca.onQuestions(questions);
    }


    public interface QuestionsCallback {
        void onQuestions(List<QAObject> qaQuestionArrayList);
    }

}
