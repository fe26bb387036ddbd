/*
 * Fetches filter configuration for a category from the server, and falls back to a bundled JSON
 * asset when the request fails, errors or returns nothing usable. Results go to a
 * SugarFilterCallback together with a flag that is true when ToolBox finds the location list
 * empty. All three load overloads end in loadSugarFilter. Their defaults are a zero sub-category
 * or a null location list.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocalSugarFilter;
import com.dream.wedding.bean.pojo.SugarFilterItem;
import com.dream.wedding.bean.response.SugarFilterResponse;

import java.util.List;

/**
 * Sugar筛选项配置加载器
 */
public class SugarFilterLoader {

    private final SugarFilterCallback listener;

    public SugarFilterLoader(SugarFilterCallback listener) {
        this.listener = listener;
    }

    /**
     * 加载筛选项
     *
     * @param catId    商品大分类
     * @param filterId 筛选Id
     * @param locId    城市Id
     */
    public void load(int catId, int filterId, int locId) {
        // Delegates with no location list, so the sub-category is 0 and the flag passed to
        // callbacks is true.
        load(catId, filterId, locId, (List<ItemBean>) null);
    }

    /**
     * 加载筛选项
     *
     * @param catId    商品大分类
     * @param filterId 筛选Id
     * @param locId    城市Id
     * @param subCatId 子分类Id
     */
    public void load(int catId, int filterId, int locId, int subCatId) {
        // Passes a null location list, so callbacks receive true for the flag.
        loadSugarFilter(catId, filterId, locId, subCatId, null);

    }


    /**
     * Uses sub-category 0; the flag depends on whether locList is empty.
     */
    public void load(int catId, int filterId, int locId, List<ItemBean> locList) {
        loadSugarFilter(catId, filterId, locId, 0, locList);
    }


    public void loadSugarFilter(final int catId, final int filterId, final int locId,
                                int sub, final List<ItemBean> locList) {
        WeddingApi.getSugarFilterConfig(catId, filterId, locId, locList, sub,
                new ResponseCallback<SugarFilterResponse>() {
                    @Override
                    public void onPreLoaded(String msg, SugarFilterResponse rsp) {
                        super.onPreLoaded(msg, rsp);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Network failures and server errors both fall back to the local asset,
                        // keeping the same flag computed from locList.
                        loadLocalFilter(catId, filterId, ToolBox.isListEmpty(locList));
                    }

                    @Override
                    public void onError(SugarFilterResponse response, String errorMsg, int errorCode) {
                        loadLocalFilter(catId, filterId, ToolBox.isListEmpty(locList));
                    }

                    @Override
                    public void onResponse(SugarFilterResponse rsp, String msg, int code) {
                        // A response is usable when it has filter items, ext entries or a price
                        // option; without a listener the local path runs instead.
                        if (rsp != null && rsp.resp != null
                                && (!ToolBox.isListEmpty(rsp.resp.filterItem)
                                || !ToolBox.isListEmpty(rsp.resp.ext) || rsp.resp.priceOption != null)
                                && listener != null) {
                            listener.onFilterItemLoaded(rsp.resp, ToolBox.isListEmpty(locList));
                        } else {
                            loadLocalFilter(catId, filterId, ToolBox.isListEmpty(locList));
                        }
                    }
                });
    }

    /**
     * 网络配置不可用时从本地 sugar_filter.json 读取筛选项
     */
    private void loadLocalFilter(int catId, int filterId, boolean isAll) {

        // The asset is read and parsed on every fallback; if parsing yields null, the method
        // returns without calling the listener at all.
        String fileString = ToolBox.readAssetFile("sugar_filter.json");
        LocalSugarFilter filter = JSON.parseObject(fileString, LocalSugarFilter.class);
        if (filter == null) return;

        SugarFilterItem item = null;

        // Each listed category maps to one group in the asset. A filterId of 2 or 5 takes the
        // group's seller items, and any other filterId takes its combo items. For example, catId 8
        // with filterId 5 gives weddingMakeup.seller, and catId 8 with filterId 1 gives
        // weddingMakeup.combo. An unlisted catId leaves item null.
        switch (catId) {
            case 3:
                if (filterId ==2||filterId==5) {
                    item = filter.weddingHosting.seller;
                } else {
                    item = filter.weddingHosting.combo;
                }
                break;
            case 5:
                if (filterId ==2||filterId==5) {
                    item = filter.weddingVideo.seller;
                } else {
                    item = filter.weddingVideo.combo;
                }
                break;
            case 10:
                if (filterId ==2||filterId==5) {
                    item = filter.weddingPhoto.seller;
                }else{
                    item = filter.weddingPhoto.combo;
                }
                break;
            case 4:
                if (filterId ==2||filterId==5) {
                    item = filter.weddingPhotography.seller;
                }else{
                    item = filter.weddingPhotography.combo;
                }
                break;
            case 1:
                if (filterId ==2||filterId==5) {
                    item = filter.weddingPlanning.seller;
                }else{
                    item = filter.weddingPlanning.combo;
                }
                break;
            case 2:
                if (filterId ==2||filterId==5) {
                    item = filter.placeType.seller;
                }else{
                    item = filter.placeType.combo;
                }
                break;
            case 8:
                if (filterId ==2||filterId==5) {
                    item = filter.weddingMakeup.seller;
                }else{
                    item = filter.weddingMakeup.combo;
                }
                break;
            case 9:
                if (filterId ==2||filterId==5) {
                    item = filter.weddingDress.seller;
                }else{
                    item = filter.weddingDress.combo;
                }
                break;
            case 11:
                if (filterId ==2||filterId==5) {
                    item = filter.overseasWedding.seller;
                }else{
                    item = filter.overseasWedding.combo;
                }
                break;
            case 12:
                if (filterId ==2||filterId==5) {
                    item = filter.globalPhotography.seller;
                }else{
                    item = filter.globalPhotography.combo;
                }
                break;
            default:
        }
        // A missing group entry or an unlisted category ends in onFilterEmpty instead of
        // onFilterItemLoaded.
        if (item != null) {
            listener.onFilterItemLoaded(item, isAll);
        } else {
            listener.onFilterEmpty(isAll);
        }

    }


    /**
     * Receives either a filter item from the server or the asset, or an empty notice; the boolean
     * is the flag computed from whether the location list was empty.
     */
    public interface SugarFilterCallback {

        void onFilterItemLoaded(SugarFilterItem item, boolean isFetch);

        void onFilterEmpty(boolean isFetch);
    }
}
