/*
 * Serializable case content: fee categories, per-team costs, wedding info items and a three-level
 * module tree. The tree runs from CaseModuleFirst to CaseModuleSecond to CaseModuleThird. Only the
 * third level holds ContentNode entries, so reaching content means walking all three lists.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class CaseDetailBody implements Serializable{


    //费用分类 需要展示的
    public List<String> feeCategory;

    public List<CaseTeamFee> caseTeamFeeList;

    public List<CaseWeddingInfoBean> caseWeddingInfoList;



    //主内容主体
    public List<CaseModuleFirst> caseModuleList;

    public static class CaseModuleFirst{
        public int caseModule1Id;
        public String caseModule1Name;
        public List<CaseModuleSecond> caseModule2List;
    }

    public static class CaseModuleSecond{
        public int caseModule2Id;
        public String caseModule2Name;
        public List<CaseModuleThird> caseModule3List;
    }

    public static class CaseModuleThird{
        public int caseModule3Id;
        public String caseModule3Name;
        public List<ContentNode> caseContentNodes;
    }

    public static class CaseWeddingInfoBean {
        //weddingInfoDictId	案例信息项id	number
        public int weddingInfoDictId;

        //name	基础项名称	string
        public String name;

        public int module3Id;

        public String info;
    }

    /**
     * Pairs a team id with an int cost for that team.
     */
    public static class CaseTeamFee {
        public int teamId;
        public int cost;
    }
}
