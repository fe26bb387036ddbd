/*
 * Serializable set of alert texts, one field per screen, each holding a name and a message string.
 * Every field's type is a non-static inner class with the same two fields. Because of that, every
 * instance holds a hidden reference to its enclosing AppointText and can only be created through
 * one.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class AppointText implements Serializable{
    public CanSelectedSingleDetailAlertBean canSelectedSingleDetailAlert;
    public SingleDetailAlertBean caseDetailAlert;
    public ComboDetailAlertBean comboDetailAlert;
    public PartyRoomAlertBean partyRoomAlert;
    public PlaceDetailAlertBean placeDetailAlert;
    public PlaceSearchAlertBean placeSearchAlert;
    public SellerMakeUpDetailAlertBean sellerMakeUpDetailAlert;
    public SellerPhotoDetailAlertBean sellerPhotoDetailAlert;
    public SellerPlanDetailAlertBean sellerPlanDetailAlert;
    public SellerActiveDetailAlertBean sellerActiveDetailAlert;
    /**
     * singleDetailAlert and caseDetailAlert share the SingleDetailAlertBean type, so either can
     * hold the other's object.
     */
    public SingleDetailAlertBean singleDetailAlert;


    /**
     * Creating one in code needs an outer instance, as in appointText.new
     * CanSelectedSingleDetailAlertBean(); each alert class below repeats this name and msg pair.
     */
    public class CanSelectedSingleDetailAlertBean {
        //名字
        public String name;
        //弹窗文案
        public String msg;
    }

    public class CaseDetailAlertBean {
        //名字
        public String name;
        //弹窗文案
        public String msg;
    }

    public class SingleDetailAlertBean {
        //名字
        public String name;
        //弹窗文案
        public String msg;
    }

    public class ComboDetailAlertBean {
        //名字
        public String name;
        //弹窗文案
        public String msg;
    }

    public class PartyRoomAlertBean {
        //名字
        public String name;
        //弹窗文案
        public String msg;
    }

    public class PlaceDetailAlertBean {
        //名字
        public String name;
        //弹窗文案
        public String msg;
    }

    public class PlaceSearchAlertBean {
        //名字
        public String name;
        //弹窗文案
        public String msg;
    }

    public class SellerMakeUpDetailAlertBean {
        //名字
        public String name;
        //弹窗文案
        public String msg;
    }

    public class SellerPhotoDetailAlertBean {
        //名字
        public String name;
        //弹窗文案
        public String msg;
    }

    public class SellerPlanDetailAlertBean {
        //名字
        public String name;
        //弹窗文案
        public String msg;
    }

    public class SellerActiveDetailAlertBean {
        //名字
        public String name;
        //弹窗文案
        public String msg;
    }
}
