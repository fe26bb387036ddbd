/*
 * Serializable parameters of a work: a tree of WorkParams plus category paths of up to five
 * levels.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class WorkDetailParas implements Serializable {
    public List<WorkParams> parasList;
    public List<WorkCategory> workCategory;

    public static class WorkParams implements Serializable {
        public int treeId;
        public String treeName;
        /**
         * Each WorkParams nests its own subParams list, so the tree can be any depth and must be
         * walked recursively.
         */
        public List<WorkParams> subParams;
    }

    public static class WorkCategory implements Serializable {
        /**
         * Category ids are strings here, unlike the int treeId of WorkParams.
         */
        public String firstId;
        public String firstName;
        public String secondId;
        public String secondName;
        public String thirdId;
        public String thirdName;
        public String fourthId;
        public String fourthName;
        public String fifthId;
        public String fifthName;
    }
}
