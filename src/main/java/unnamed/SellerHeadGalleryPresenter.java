/*
 * Fetches a seller's header pictures and reports through PojoLoadListener. A non-null response
 * goes to onSuccess with true. A null body, an error response or a transport failure ends with
 * onFinish only, and the error path runs the base callback's onError before that.
 */
package unnamed;

import com.dream.wedding.bean.response.SellerHeadGalleryResponse;

public class SellerHeadGalleryPresenter {
    private final PojoLoadListener view;

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

    public SellerHeadGalleryPresenter(PojoLoadListener view) {
        this.view = view;
    }

    /**
     * id and sellerType go to the request as given; sellerType is not checked against the
     * constants above.
     */
    public void loadHeadGallery(long id, int sellerType) {
        WeddingApi.getHeaderPictures(id, sellerType, new ResponseCallback() {
            @Override
            public void onError(Object data, String message, int statusCode) {
                handleErrorResponse((SellerHeadGalleryResponse) data, message, statusCode);
            }

            @Override
            public void onResponse(Object data, String message, int statusCode) {
                handleSuccess((SellerHeadGalleryResponse) data, message, statusCode);
            }

            public void handleErrorResponse(SellerHeadGalleryResponse responseData, String message, int statusCode) {
                super.onError(responseData, message, statusCode);
                view.onFinish();
            }

            public void handleSuccess(SellerHeadGalleryResponse responseData, String message, int statusCode) {
                if (responseData != null) {
                    // The flag is always true on this path, and what it means is up to the
                    // listener.
                    view.onSuccess(responseData, true);
                } else {
                    view.onFinish();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.onFinish();
            }
        });

    }
}
