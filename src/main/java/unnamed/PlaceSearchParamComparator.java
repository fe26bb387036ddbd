/*
 * Orders PlaceSearchParam objects by listSort from highest to lowest through the raw Comparator
 * interface.
 */
package unnamed;

import com.dream.wedding.bean.pojo.PlaceSearchParam;

import java.util.Comparator;

public class PlaceSearchParamComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments are cast, so comparing any other element type throws ClassCastException.
        return compareBySort((PlaceSearchParam)lhs, (PlaceSearchParam)rhs);
    }

    public  int compareBySort(PlaceSearchParam s1, PlaceSearchParam s2) {
        return s2.listSort - s1.listSort;
    }
}
