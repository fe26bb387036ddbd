/*
 * Sends the user's add or remove request for an article to WeddingApi and reports the outcome
 * through a ResultCallback. Each method first sends the user to LoginActivity when UserSession
 * reports no valid certificate. updatePraise posts a map of category and articleId and picks add
 * or delete by its favorite flag, while addFavorite and removeFavorite pass the id and category as
 * arguments. Adding paths report through onLikeChanged and removing paths through
 * onCollectChanged, each echoing the article id; the callback runs from the ResponseCallback
 * methods, so its timing follows WeddingApi.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.module.login.LoginActivity;

import java.util.HashMap;

public class ArticleLikeHelper {
    /**
     * favorite 0 selects the add request; any other value, such as 1, selects delete. Here
     * category travels inside the request map, unlike in the two methods below where it is passed
     * as an argument.
     */
    public static void updatePraise(final BaseFragmentActivity activity, int category, final int favorite, final long articleId, @NonNull final ResultCallback callback) {
        // Without a valid certificate the login screen opens with request code 114 and no request
        // is made, so the callback is not invoked on this path.
        if (!UserSession.isCertificateValid()) {
            LoginActivity.startForResult(activity, 114);
            return;
        }

        // Both request variants share this map; articleId is boxed to a Long and category to an
        // Integer.
        HashMap<String, Object> param = new HashMap<>();
        param.put("category", category);
        param.put("articleId", articleId);
        if (favorite == 0) {
            WeddingApi.addCollectArticle(param, new ResponseCallback<RootPojo>() {


                @Override
                public void onFailure(Throwable throwable) {
                    callback.onLikeChanged(false, articleId);
                }

                @Override
                public void onError(RootPojo responseObject, String message, int code) {
                    // An error reply with code 1 is still reported as success. Any other
                    // code counts as failure.
                    if (code == 1) {
                        callback.onLikeChanged(true, articleId);
                    } else {
                        callback.onLikeChanged(false, articleId);
                    }
                }

                @Override
                public void onResponse(RootPojo responseObject, String message, int code) {
                    // Success needs a non-null body whose retcode is 0; a null body or any other
                    // retcode reports false.
                    if (responseObject != null && responseObject.retcode == 0) {
                        callback.onLikeChanged(true, articleId);
                    } else {
                        callback.onLikeChanged(false, articleId);
                    }
                }
            });

        } else {
            WeddingApi.deleteCollectArticle(param, new ResponseCallback<RootPojo>() {
                @Override
                public void onFailure(Throwable throwable) {
                    callback.onCollectChanged(false, articleId);
                }

                @Override
                public void onError(RootPojo responseObject, String message, int code) {
                    // Here every error reply is a failure, whatever its code.
                    callback.onCollectChanged(false, articleId);
                }

                @Override
                public void onResponse(RootPojo responseObject, String message, int code) {
                    if (responseObject != null && responseObject.retcode == 0) {
                        callback.onCollectChanged(true, articleId);
                    } else {
                        callback.onCollectChanged(false, articleId);
                    }
                }
            });
        }

    }

    public static void addFavorite(final BaseFragmentActivity activity, final long articleId, int category, @NonNull final ResultCallback callback) {
        if (!UserSession.isCertificateValid()) {
            LoginActivity.startForResult(activity, 114);
            return;
        }
        // Success here is decided by RootPojo.isSuccess rather than retcode; onError is not
        // overridden, so error replies get whatever ResponseCallback does by default.
        WeddingApi.addCollect(articleId, category, new ResponseCallback<RootPojo>() {
            @Override
            public void onFailure(Throwable throwable) {
                callback.onLikeChanged(false, articleId);
            }

            @Override
            public void onResponse(RootPojo responseObject, String message, int code) {
                if (responseObject.isSuccess()) {
                    callback.onLikeChanged(true, articleId);
                } else {
                    callback.onLikeChanged(false, articleId);
                }
            }
        });
    }

    public static void removeFavorite(final BaseFragmentActivity activity, final long articleId, int category, @NonNull final ResultCallback callback) {
        if (!UserSession.isCertificateValid()) {
            LoginActivity.startForResult(activity, 114);
            return;
        }
        // Same shape as addFavorite, but results go to onCollectChanged.
        WeddingApi.deleteCollect(articleId, category, new ResponseCallback<RootPojo>() {
            @Override
            public void onFailure(Throwable throwable) {
                callback.onCollectChanged(false, articleId);
            }

            @Override
            public void onResponse(RootPojo responseObject, String message, int code) {
                if (responseObject.isSuccess()) {
                    callback.onCollectChanged(true, articleId);
                } else {
                    callback.onCollectChanged(false, articleId);
                }
            }
        });
    }


    public interface ResultCallback {
        void onLikeChanged(boolean isSucceed, long articleId);

        void onCollectChanged(boolean isSucceed, long articleId);
    }
}
