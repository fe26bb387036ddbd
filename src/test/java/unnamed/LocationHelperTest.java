package unnamed;

import com.dream.wedding.bean.pojo.LocationItem;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The location the home shows and asks its floors for, from the chain the city list stores (root,
 * province, city, as LocationChinaFragment.applyLocation builds it): the deepest place, except that
 * a municipality (Shanghai, id 10) stops at its own row; all of China is the root itself; an
 * overseas chain names its place.
 */
public class LocationHelperTest {

    @After
    public void forget() {
        LocationHelper.selectedLocations.clear();
    }

    @Test
    public void theChosenChainGivesThePlaceShownAndAskedFor() {
        LocationItem nanjing = chain(item(1, 1, "中国"), item(2, 11, "江苏"), item(3, 12, "南京"));
        LocationItem shanghai = chain(item(1, 1, "中国"), item(2, 10, "上海"), item(3, 10, "上海市"));
        LocationItem china = chain(item(1, 1, "中国"));
        LocationItem phuket = chain(item(1, 100000, "海外"), item(2, 100002, "普吉岛"));

        LocationHelper.setSelectedLocation(nanjing);
        assertEquals(Arrays.asList(1, 11, 12), ids());
        assertEquals("南京", LocationHelper.getSelectedLocationName());
        assertEquals(12, LocationHelper.getSelectedLocationId());
        LocationHelper.setSelectedLocation(shanghai);
        assertEquals(Arrays.asList(1, 10), ids());
        LocationHelper.setSelectedLocation(china);
        assertEquals(1, LocationHelper.getSelectedLocationId());
        LocationHelper.setSelectedLocation(null);
        assertEquals(1, LocationHelper.getSelectedLocationId());

        assertEquals("南京", LocationHelper.getLocationName(nanjing));
        assertEquals(12, LocationHelper.getLocationId(nanjing));
        assertEquals("上海", LocationHelper.getLocationName(shanghai));
        assertEquals(10, LocationHelper.getLocationId(shanghai));
        assertEquals("中国", LocationHelper.getLocationName(china));
        assertEquals("普吉岛", LocationHelper.getLocationName(phuket));
        assertEquals(100002, LocationHelper.getLocationId(phuket));
        assertEquals("海外", LocationHelper.getLocationName(item(1, 100000, "海外")));
        assertEquals(LocationHelper.OVERSEAS_ID, LocationHelper.getLocationId(item(1, 100000, "海外")));
    }

    private static LocationItem item(int level, int id, String name) {
        return new LocationItem(level, id, name, 0);
    }

    /** Each item the only child of the one before. */
    private static LocationItem chain(LocationItem... items) {
        for (int i = 0; i + 1 < items.length; i++) {
            items[i].locationList = new ArrayList<>(Arrays.asList(items[i + 1]));
        }
        return items[0];
    }

    private static java.util.List<Integer> ids() {
        java.util.List<Integer> ids = new ArrayList<>();
        for (LocationItem item : LocationHelper.selectedLocations) {
            ids.add(item.locationId);
        }
        return ids;
    }
}
