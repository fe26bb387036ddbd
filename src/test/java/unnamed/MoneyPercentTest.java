package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dream.wedding.bean.response.MarriageStage;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The budget split of the budget screens: the share table a total's bracket picks, how a stage
 * turned off gives its share to the others, the three stage totals, and the list the result
 * screen reads back after an edit.
 */
public class MoneyPercentTest {

    private final MoneyPercent percent = new MoneyPercent();

    /** 婚纱摄影 (item 2) is 6.2% below 80000 yuan, 5.2% below 200000, 4.4% below 500000, 3.4% above. */
    @Test
    public void eachBracketTakesItsOwnTable() {
        long[][] totalAndPrice = {
                {19999, 1240}, {79999, 4960}, {80000, 4160}, {199999, 10400},
                {200000, 8800}, {499999, 22000}, {500000, 17000}};
        for (long[] c : totalAndPrice) {
            List<MarriageStage.MarriageStages> split = percent.getModifyPercentMoney(c[0]);
            assertEquals(12, split.size());
            assertEquals(2, split.get(1).itemId);
            assertEquals("total " + c[0], c[1], split.get(1).price);
            assertEquals(1, split.get(1).valid);
        }
        // the twelve shares of a table make the whole total
        assertEquals(100000, percent.getStageTotalMoney(percent.getModifyPercentMoney(100000)));
    }

    /** 100000 yuan with 珠宝首饰 (10.0%) off: its 10% goes to the others by the default weights (of 90). */
    @Test
    public void stageTurnedOffGivesItsShareToTheOthers() {
        List<MarriageStage.MarriageStages> stages = percent.getModifyPercentMoney(100000);
        stages.get(0).valid = 0;
        List<MarriageStage.MarriageStages> spread = percent.getCurrentMoney(100000, stages);
        assertEquals(10000, spread.get(0).price);            // kept, not counted
        assertEquals(5755, spread.get(1).price);             // (5.0 / 90 * 10 + 5.2)% of 100000
        assertEquals(10811, spread.get(11).price);           // (10.0 / 90 * 10 + 9.7)%
        long total = percent.getStageTotalMoney(spread);
        assertTrue(String.valueOf(total), total > 99988 && total <= 100000);
    }

    @Test
    public void stageTotalsLeaveOutAStageWithNothingOn() {
        List<MarriageStage.MarriageStages> stages = percent.getModifyPercentMoney(100000);
        Map<String, Pair<Float, String>> all = percent.getStageTotalPercent(stages, 100000);
        assertEquals(Arrays.asList("婚前", "婚礼", "婚后"), Arrays.asList(all.keySet().toArray()));
        assertEquals(15.2f, all.get("婚前").getFirst(), 0.001f);
        assertEquals("75100", all.get("婚礼").getSecond());

        stages.get(11).valid = 0;
        Map<String, Pair<Float, String>> noHoneymoon = percent.getStageTotalPercent(stages, 100000);
        assertEquals(Arrays.asList("婚前", "婚礼"), Arrays.asList(noHoneymoon.keySet().toArray()));
    }

    /**
     * The result screen lists only the stages that are on; an edit reads the list back into twelve
     * stages, the ones left out coming back off - also 蜜月旅行, the last.
     */
    @Test
    public void listedStagesReadBackAsAllTwelve() {
        List<MarriageStage.MarriageStages> stages = percent.getModifyPercentMoney(100000);
        stages.get(2).valid = 0;
        stages.get(11).valid = 0;
        List<MultiItemEntity> listed = percent.getExpandableList(stages);
        List<MarriageStage.MarriageStages> back = percent.Multi2Stages(listed);
        assertEquals(12, back.size());
        for (int i = 0; i < 12; i++) {
            assertEquals(i + 1, back.get(i).itemId);
            assertEquals("item " + (i + 1), i == 2 || i == 11 ? 0 : 1, back.get(i).valid);
        }
        assertEquals(stages.get(10).price, back.get(10).price);
        assertEquals(2, percent.getStageTotalPercent(back, 100000).size());
    }
}
