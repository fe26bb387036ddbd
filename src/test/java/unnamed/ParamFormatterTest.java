package unnamed;

import com.dream.wedding.bean.pojo.ProductParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * How a product page writes a param (ParamFormatter.formatParamDisplay, keyed by the product's
 * type): name, value and unit joined for most types; a dress (9) or a photo combo (10) falls back
 * to name and type when value or unit is missing; type 1 marks a missing type as not included;
 * type 10's keys 20 (clothes and looks) and 21 (hidden) are written their own way.
 */
@RunWith(RobolectricTestRunner.class)
public class ParamFormatterTest {

    private static ProductParam param(int key, String name, String value, String unit, String type) {
        ProductParam p = new ProductParam();
        p.setKey(key);
        p.setName(name);
        p.setValue(value);
        p.setUnit(unit);
        p.setType(type);
        return p;
    }

    @Test
    public void mostTypesJoinNameValueAndUnitLeavingOutWhatIsMissing() {
        assertEquals("造型3个", ParamFormatter.formatParamDisplay(8, param(6, "造型", "3", "个", null)));
        assertEquals("沟通2", ParamFormatter.formatParamDisplay(3, param(9, "沟通", "2", null, null)));
    }

    @Test
    public void aDressOrPhotoComboWithoutUnitShowsNameAndType() {
        assertEquals("面料缎面", ParamFormatter.formatParamDisplay(9, param(8, "面料", "缎面", "", "缎面")));
        assertEquals("礼服3件", ParamFormatter.formatParamDisplay(9, param(8, "礼服", "3", "件", "成衣")));
        assertEquals("服装3套", ParamFormatter.formatParamDisplay(10, param(1, "服装", "3", "套", null)));
        assertEquals("相册 含", ParamFormatter.formatParamDisplay(10, param(4, "相册", "", "", "含")));
    }

    @Test
    public void typeOneMarksAMissingTypeAsNotIncluded() {
        assertEquals("督导 不含", ParamFormatter.formatParamDisplay(1, param(5, "督导", "2", "人", null)));
        assertEquals("督导 含", ParamFormatter.formatParamDisplay(1, param(5, "督导", "2", "人", "含")));
    }

    @Test
    public void photoComboKeysTwentyAndTwentyOneAndUnknownTypes() {
        assertEquals("2服2造", ParamFormatter.formatParamDisplay(10, param(20, "服装造型", "2", "套", null)));
        assertEquals("", ParamFormatter.formatParamDisplay(10, param(21, "底片", "全送", "", null)));
        assertEquals("", ParamFormatter.formatParamDisplay(7, param(7, "宾客", "20", "人", null)));
    }

    @Test
    public void aDressWithoutUnitOrTypeShowsTheNameAlone() {
        assertEquals("面料", ParamFormatter.formatParamDisplay(9, param(8, "面料", "缎面", "", null)));
    }
}
