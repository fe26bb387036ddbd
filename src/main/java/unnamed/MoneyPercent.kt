/*
 * Builds wedding budget breakdowns over twelve spending stages, held at indices 0..11 with item
 * ids 1..12 and split into three groups: indices 0–1, 2–10 and 11. The init block loads five
 * percent tables into percentMap, keyed by bracket amount. getStagePercentMap picks a table by
 * total amount, and getModifyPercentMoney turns it into per-stage prices. The two expandable-list
 * methods group stage lists into adapter entities, Multi2Stages converts them back and pads to
 * twelve, and the total and current-money methods sum or reallocate prices over stages with valid
 * == 1. The stage-list methods read positions 0..11 by index, so lists must hold twelve entries
 * ordered by item id.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dream.wedding.R
import com.dream.wedding.bean.response.MarriageStage

class MoneyPercent {
    //百分比情况 key 为婚礼总金额(万元)
    private val percentKeys = intArrayOf(2, 8, 20, 50, 110)
    /**
     * Each table holds one percentage per stage in stage order, and each of the five sums to 100.
     */
    private val values_defalut =
            doubleArrayOf(10.0, 5.0, 3.0, 4.0, 1.0, 1.0, 1.0, 2.0, 3.0, 15.0, 45.0, 10.0)
    private val values_2 =
            doubleArrayOf(10.0, 6.2, 3.0, 4.4, 0.9, 0.9, 0.9, 1.7, 2.0, 11.4, 49.8, 8.8)
    private val values_8 =
            doubleArrayOf(10.0, 5.2, 3.0, 4.4, 0.9, 1.3, 1.3, 2.7, 2.5, 13.2, 45.8, 9.7)
    private val values_20 =
            doubleArrayOf(10.0, 4.4, 3.3, 4.3, 0.8, 1.7, 1.3, 2.6, 2.5, 14.8, 44.3, 10.0)
    private val values_50 =
            doubleArrayOf(10.0, 3.4, 3.5, 3.4, 0.8, 2.1, 1.7, 2.6, 3.0, 16.5, 43.0, 10.0)
    /**
     * drawbles, stages and stagesItemId are parallel to the tables: index i of each describes the
     * same stage.
     */
    private val drawbles = arrayOf(R.drawable.zbss, R.drawable.hssy, R.drawable.qtxt,
            R.drawable.hllf, R.drawable.hlgz, R.drawable.hlsx, R.drawable.hlsying,
            R.drawable.hlsy, R.drawable.hczl, R.drawable.hlch, R.drawable.hyjd, R.drawable.myhl)
    private val groupTitles = arrayOf("婚前消费", "婚礼消费", "婚后消费")
    private val titles = arrayOf("婚前", "婚礼", "婚后")
    private val stages =
            arrayOf("珠宝首饰", "婚纱摄影", "请帖喜糖", "婚礼礼服", "婚礼跟妆", "婚礼摄像", "婚礼摄影",
                    "婚礼司仪", "婚车租赁", "婚礼策划", "婚宴酒店", "蜜月旅行")

    private val stagesItemId = arrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)

    /**
     * All twelve entries are 1, so getModifyPercentMoney marks every stage as enabled.
     */
    private val stagesValid = arrayOf(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1)

    /**
     * Filled once in init and read-only afterwards; getStageTotalPercent declares a local of the
     * same name that shadows it.
     */
    private val percentMap = HashMap<Int, HashMap<Int, Double>>()

    /**
     * Rounds the float product to the nearest whole unit, e.g. 100000 at 4.4 gives "4400".
     */
    private fun percentOf(largeNumber: Long, percent: Float): String {
        val float = largeNumber.toFloat() * (percent / 100F)
        val long = java.lang.Math.round(float)
        return long.toString()
    }

    init {
        for (k in 0..4) {
            val values: DoubleArray? = when (k) {
                0 -> values_2
                1 -> values_8
                2 -> values_20
                3 -> values_50
                4 -> values_defalut
                else -> null
            }
            val hashMap = HashMap<Int, Double>()
            if (values != null) {
                for (i in 0..11) {
                    // Keyed by item id rather than index, so later lookups use
                    // MarriageStages.itemId directly.
                    hashMap[stagesItemId[i]] = values[i]
                }
            }
            percentMap[percentKeys[k]] = hashMap
        }
    }

    /**
     * 获取扩展列表
     */
    fun getExpandableList(mList: List<MarriageStage.MarriageStages>): List<MultiItemEntity> {
        val res = ArrayList<MultiItemEntity>()
        var k = 0
        for (i in 0..2) {
            var j = k
            val item = DayGroupItem(groupTitles[i])
            // The index walk is shared by three methods: group 0 stops after j == 1, group 1 runs
            // 2..10 and stops after 10, and group 2 starts at 11 and ends when j reaches 12.
            while (j < 12) {
                // Only enabled stages become children, and a group left with none is skipped at
                // the hasSubItem check.
                if (mList[j].valid == 1) {
                    item.addSubItem(ExpandableChildItem(drawbles[j], stages[j],
                            mList[j].price.toString(),
                            mList[j].valid,
                            stagesItemId[j]))
                }
                if (j == 1) {
                    j++
                    k = j
                    break
                }
                if (j == 10) {
                    j++
                    k = j
                    break
                }
                if (j == 11) {
                    k = j
                }
                j++
            }
            if (item.hasSubItem()) {
                res.add(item)
            }
        }

        return res
    }


    /**
     * 获取 扩展 默认列表
     */
    fun getDefaultExpandableList(largeNumber: Long,
                                 changeMoney: List<MarriageStage.MarriageStages>): List<MultiItemEntity> {
        var changeMoney = changeMoney
        // With no saved prices, every stage is priced from the bracket table for this amount.
        if (ToolBox.isListEmpty(changeMoney)) changeMoney = getModifyPercentMoney(largeNumber)
        val res = ArrayList<MultiItemEntity>()
        var k = 0
        for (i in 0..2) {
            var j = k
            val item = DayGroupItem(groupTitles[i])
            while (j < 12) {
                // Unlike getExpandableList, every stage becomes a child whatever its valid flag,
                // so all three groups are always added.
                item.addSubItem(ExpandableChildItem(R.drawable.test_bg, stages[j],
                        changeMoney[j].price.toString(),
                        changeMoney[j].valid,
                        stagesItemId[j]))
                if (j == 1) {
                    j++
                    k = j
                    break
                }
                if (j == 10) {
                    j++
                    k = j
                    break
                }
                if (j == 11) {
                    k = j
                }
                j++
            }
            res.add(item)
        }

        return res
    }

    /**
     * 获取3个阶段总百分比
     */
    fun getStageTotalPercent(data: List<MarriageStage.MarriageStages>,
                             largeNumber: Long): Map<String, Pair<Float, String>> {
        val percentMap = LinkedHashMap<String, Pair<Float, String>>()
        var k = 0
        for (i in 0..2) {
            var sum = 0L
            val key = titles[i]
            var j = k
            while (j < 12) {
                if (data[j].valid == 1) {
                    sum += data[j].price
                }
                if (j == 1) {
                    j++
                    k = j
                    break
                }
                if (j == 10) {
                    j++
                    k = j
                    break
                }
                if (j == 11) {
                    k = j
                }
                j++
            }
            if (sum > 0) {
                // Gives the group's share of the total as a percent, e.g. 20000 of 200000 gives
                // 10.0; groups summing to 0 are left out, and the LinkedHashMap keeps group order.
                percentMap[key] = Pair(ArithUtil.divide(sum.toDouble() * 100, largeNumber).toFloat(), sum.toString())
            }
        }

        return percentMap
    }

    /**
     * 获取3个阶段总金额
     */
    fun getStageTotalMoney(items: List<MarriageStage.MarriageStages>): Long {
        val tmp = ArrayList<MarriageStage.MarriageStages>()
        for (item in items) {
            if (item.valid == 1) tmp.add(item)
        }
        var sum = 0.0
        for (stages in tmp)
            sum += stages.price.toDouble()
        // Prices are summed as a double and truncated back to a Long.
        return sum.toLong()
    }

    /**
     * 获取当前金额
     */
    fun getCurrentMoney(largeNumber: Long,
                        changeMoney: List<MarriageStage.MarriageStages>): List<MarriageStage.MarriageStages> {
        // defaultPercents is always the 110 table, used only as weights; bracketPercents is the
        // bracket table for this amount. Both are keyed by itemId 1..12, so any other itemId throws
        // on the !! below.
        val defaultPercents = getStagePercentMap(largeNumber, true)
        val bracketPercents = getStagePercentMap(largeNumber, false)
        var sum = 0.0
        var enable = 0.0
        val ssize = changeMoney.size
        //找到总价
        for (i in 0 until ssize) {
            if (changeMoney[i].valid == 1)
                // enable collects the default weights of enabled stages; sum collects the bracket
                // percents of disabled stages, the share to be handed out.
                enable += defaultPercents?.get(changeMoney[i].itemId)!!
            else
                sum += bracketPercents?.get(changeMoney[i].itemId)!!
        }
        val usize = changeMoney.size
        //需更改金额
        for (i in 0 until usize) {
            //          修改0。5 , 则开启的按比重修改(启用之前的百分比/所有启用)
            //          若更改1。2 则按原百分比修改(0.5/0.5 ≅ 0.4/0.4)
            if (changeMoney[i].valid == 1 && bracketPercents != null) {
                val stage = changeMoney[i]
                val weight = defaultPercents?.get(changeMoney[i].itemId)
                val price = if (defaultPercents != null && weight != null) {
                    (weight / enable * sum + bracketPercents[changeMoney[i].itemId]!!) / 100 * largeNumber
                } else {
                    null
                }
                // The fraction is truncated, disabled stages keep their price, and the input list
                // is changed in place and returned.
                stage.price = price!!.toLong()
            }
        }
        return changeMoney
    }

    /**
     * 默认情况或all有效更改后
     */
    private fun getStagePercentMap(largeNumber: Long,
                                   allOpen: Boolean = false): HashMap<Int, Double>? {
        if (allOpen) return percentMap[110]
        var bracketKey = 2
        // Amounts below 20000 fall through to the default key 2; e.g. 150000 selects bracket 8.
        if (20000 <= largeNumber && 79999 >= largeNumber) {
            bracketKey = 2
        } else if (80000 <= largeNumber && 199999 >= largeNumber) {
            bracketKey = 8
        } else if (200000 <= largeNumber && 499999 >= largeNumber) {
            bracketKey = 20
        } else if (500000 <= largeNumber && Double.POSITIVE_INFINITY.toInt() >= largeNumber) {
            bracketKey = 50
        }
        return percentMap[bracketKey]
    }

    /**
     * 获取修改金额后的百分比 的金额
     */
    fun getModifyPercentMoney(largeNumber: Long): List<MarriageStage.MarriageStages> {
        val newMoney = ArrayList<MarriageStage.MarriageStages>()
        for (i in 0..11) {
            val money = MarriageStage.MarriageStages()
            money.itemId = stagesItemId[i]
            val each = getStagePercentMap(largeNumber, false)?.get(stagesItemId[i])!!.toFloat()
            // Example: at 100000 (bracket 8), item 2 has 5.2%, giving round(5200.0) = 5200.
            money.price = Math.round(largeNumber.toFloat() * (each / 100F)).toLong()
            money.valid = stagesValid[i]
            newMoney.add(money)
        }
        return newMoney
    }

    fun Multi2Stages(itemEntities: List<MultiItemEntity>): List<MarriageStage.MarriageStages> {
        var changeMoney = ArrayList<MarriageStage.MarriageStages>()
        val newChangeMoney = ArrayList<MarriageStage.MarriageStages>()

        for (any in itemEntities) {
            // Only itemType 0 entries are read, and they are cast to DayGroupItem.
            if (any.itemType == 0)
                for (child in (any as DayGroupItem).subItems) {
                    val item = MarriageStage.MarriageStages()
                    item.itemId = child.itemId
                    // The child's checked flag becomes valid, which the total and reallocation
                    // methods test against 1.
                    item.valid = child.checked
                    item.price = child.money.toLong()
                    changeMoney.add(item)
                }
        }
        // fill in the missing item ids with disabled placeholders
        if (changeMoney.size < 12) {
            var i = 1
            for (changeOri in changeMoney) {
                var j = i
                // For each kept child, placeholders are added for the ids skipped before it.
                // Example: kept ids 1 and 3 give 1, a placeholder 2, then 3, and i moves past the
                // kept id.
                while (j <= 12) {
                    if (changeOri.itemId == j) {
                        newChangeMoney.add(changeOri)
                        i = j
                        i++
                        break
                    } else {
                        val stages = MarriageStage.MarriageStages()
                        stages.itemId = j
                        stages.valid = 0
                        newChangeMoney.add(stages)
                    }
                    j++
                }
            }
            // and the ids after the last kept one (12, 蜜月旅行, is alone in its group): the
            // stage lists are read up to index 11
            while (newChangeMoney.size < 12) {
                val stages = MarriageStage.MarriageStages()
                // Valid because the list now holds ids 1..size in order, so size + 1 is the next
                // missing id.
                stages.itemId = newChangeMoney.size + 1
                stages.valid = 0
                newChangeMoney.add(stages)
            }
            changeMoney = newChangeMoney
        }
        return changeMoney
    }
}
