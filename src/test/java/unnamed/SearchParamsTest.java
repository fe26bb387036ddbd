package unnamed;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * What a search asks the backend for (SearchParams, one map shared by every search call): the
 * suggestion request swaps the two sorts it is given and names no kind for the home pages' searches;
 * the result lists send the page only for paged lists, the user's city for the home and channel
 * kinds, the overseas root for overseas weddings (11), no place for travel photos (12) and nothing
 * for the kinds it does not know.
 */
public class SearchParamsTest {

    @After
    public void release() {
        SearchParams.getInstance().release();
    }

    @Test
    public void suggestionParamsSwapSortsOneAndTwoAndOmitTheHomeKinds() {
        SearchParams params = SearchParams.getInstance();
        HashMap<String, Object> home = params.buildKeywordParams("婚纱", 104, 1);
        assertEquals(new HashSet<>(Arrays.asList("keyword", "category")), home.keySet());
        assertEquals("婚纱", home.get("keyword"));
        assertEquals(2, home.get("category"));

        HashMap<String, Object> channel = params.buildKeywordParams("婚纱", 10, 2);
        assertEquals(10, channel.get("type"));
        assertEquals(1, channel.get("category"));
        // a sort it does not know keeps the last one
        assertEquals(1, params.buildKeywordParams("婚纱", 10, 7).get("category"));
        assertEquals(0, params.buildKeywordParams("婚纱", 10, 0).get("category"));
    }

    @Test
    public void resultParamsCarryThePageAndThePlaceOfTheKind() {
        SearchParams params = SearchParams.getInstance();
        int city = LocationHelper.getSelectedLocationId();
        HashMap<String, Object> all = params.buildLocationParams(0, "婚纱", 104);
        assertEquals(new HashSet<>(Arrays.asList("default", "locationId")), all.keySet());
        assertEquals(city, all.get("locationId"));

        HashMap<String, Object> photos = params.buildLocationParams(2, "婚纱", 10);
        assertEquals(2, photos.get("pageNum"));
        assertEquals(10, photos.get("pageSize"));
        assertEquals(city, photos.get("locationId"));
        assertEquals(10, photos.get("type"));

        HashMap<String, Object> overseas = params.buildLocationParams(1, "海岛", 11);
        assertEquals(100000, overseas.get("locationId"));
        assertEquals(11, overseas.get("type"));
        HashMap<String, Object> travel = params.buildLocationParams(1, "", 12);
        assertEquals(0, travel.get("locationId"));
        assertFalse(travel.containsKey("default"));

        HashMap<String, Object> unknown = params.buildLocationParams(1, "婚纱", 101);
        assertEquals(new HashSet<>(Arrays.asList("pageNum", "pageSize", "default")), unknown.keySet());
    }
}
