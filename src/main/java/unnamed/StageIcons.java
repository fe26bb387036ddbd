/*
 * Maps a stage id to two drawable resources, one for the normal look and one for the selected
 * look, and falls back to a default pair when the id is unknown. init must run before either
 * getter: it builds the static table by calling buildStageIcons for each of fifteen fixed ids, and
 * until then the table is null. Calling init again rebuilds the table from scratch.
 */
package unnamed;

import com.dream.wedding.R;

import java.util.HashMap;
import java.util.Map;

public class StageIcons {
    /**
     * The outer key is the stage id. The inner map is keyed false for the normal icon and true for
     * the selected one.
     */
    private static Map<Integer, HashMap<Boolean, Integer>> stageIcons;

    public static void init() {
        stageIcons = new HashMap<>();
        fillStageIcons();
    }

    /**
     * Every id listed here has a matching case in buildStageIcons. An id added without a case
     * would get an empty inner map, and the getters would then unbox a null.
     */
    private static void fillStageIcons() {
        stageIcons.put(81, buildStageIcons(81));
        stageIcons.put(3880, buildStageIcons(3880));
        stageIcons.put(43, buildStageIcons(43));
        stageIcons.put(19, buildStageIcons(19));
        stageIcons.put(385, buildStageIcons(385));
        stageIcons.put(3, buildStageIcons(3));
        stageIcons.put(4, buildStageIcons(4));
        stageIcons.put(21, buildStageIcons(21));
        stageIcons.put(11459, buildStageIcons(11459));
        stageIcons.put(139, buildStageIcons(139));
        stageIcons.put(1395, buildStageIcons(1395));
        stageIcons.put(68, buildStageIcons(68));
        stageIcons.put(4010, buildStageIcons(4010));
        stageIcons.put(24, buildStageIcons(24));
        stageIcons.put(11476, buildStageIcons(11476));
    }

    /**
     * Unknown values fall to default and return an empty map.
     */
    private static HashMap<Boolean, Integer> buildStageIcons(int value) {
        HashMap<Boolean, Integer> hashMap = new HashMap<>();
        switch (value) {
            case 3:
                hashMap.put(false, Integer.valueOf(R.drawable.icon_stage_hslf_normal));
                hashMap.put(true, Integer.valueOf(R.drawable.icon_stage_hslf_selected));
                break;
            case 4:
                hashMap.put(false, Integer.valueOf(R.drawable.icon_stage_hldt_normal));
                hashMap.put(true, Integer.valueOf(R.drawable.icon_stage_hldt_selected));
                break;
            case 19:
                hashMap.put(false, Integer.valueOf(R.drawable.icon_stage_hsz_normal));
                hashMap.put(true, Integer.valueOf(R.drawable.icon_stage_hsz_selected));
                break;
            case 21:
                hashMap.put(false, Integer.valueOf(R.drawable.icon_stage_zc_normal));
                hashMap.put(true, Integer.valueOf(R.drawable.icon_stage_zc_selected));
                break;
            case 24:
                hashMap.put(false, Integer.valueOf(R.drawable.icon_stage_mylx_normal));
                hashMap.put(true, Integer.valueOf(R.drawable.icon_stage_mylx_selected));
                break;
            case 43:
                hashMap.put(false, Integer.valueOf(R.drawable.icon_stage_hycd_normal));
                hashMap.put(true, Integer.valueOf(R.drawable.icon_stage_hycd_selected));
                break;
            case 68:
                hashMap.put(false, Integer.valueOf(R.drawable.icon_stage_hc_normal));
                hashMap.put(true, Integer.valueOf(R.drawable.icon_stage_hc_selected));
                break;
            case 81:
                hashMap.put(false, Integer.valueOf(R.drawable.icon_stage_qh_normal));
                hashMap.put(true, Integer.valueOf(R.drawable.icon_stage_qh_selected));
                break;
            case 139:
                hashMap.put(false, Integer.valueOf(R.drawable.icon_stage_sy_normal));
                hashMap.put(true, Integer.valueOf(R.drawable.icon_stage_sy_selected));
                break;
            case 385:
                hashMap.put(false, Integer.valueOf(R.drawable.icon_stage_hlch_normal));
                hashMap.put(true, Integer.valueOf(R.drawable.icon_stage_hlch_selected));
                break;
            case 1395:
                hashMap.put(false, Integer.valueOf(R.drawable.icon_stage_sx_normal));
                hashMap.put(true, Integer.valueOf(R.drawable.icon_stage_sx_selected));
                break;
            case 3880:
                hashMap.put(false, Integer.valueOf(R.drawable.icon_stage_qhlz_normal));
                hashMap.put(true, Integer.valueOf(R.drawable.icon_stage_qhlz_selected));
                break;
            case 4010:
                hashMap.put(false, Integer.valueOf(R.drawable.icon_stage_hp_normal));
                hashMap.put(true, Integer.valueOf(R.drawable.icon_stage_hp_selected));
                break;
            case 11459:
                hashMap.put(false, Integer.valueOf(R.drawable.icon_stage_gz_normal));
                hashMap.put(true, Integer.valueOf(R.drawable.icon_stage_gz_selected));
                break;
            case 11476:
                hashMap.put(false, Integer.valueOf(R.drawable.icon_stage_hqmh_normal));
                hashMap.put(true, Integer.valueOf(R.drawable.icon_stage_hqmh_selected));
                break;
            default:
                break;
        }
        return hashMap;
    }

    /**
     * Falls back to the normal icon that id 3880 also uses. For example, 3 gives the hslf normal
     * icon, while 5, which has no entry, gives the qhlz normal icon.
     */
    public static int getNormalIcon(int schedulePlanId) {
        if (stageIcons.get(Integer.valueOf(schedulePlanId)) == null) {
            return R.drawable.icon_stage_qhlz_normal;
        }
        return stageIcons.get(Integer.valueOf(schedulePlanId)).get(false).intValue();
    }

    /**
     * Works like getNormalIcon but reads the true entry, and for an unknown id falls back to the
     * selected icon of id 3880.
     */
    public static int getSelectedIcon(int i) {
        if (stageIcons.get(Integer.valueOf(i)) == null) {
            return R.drawable.icon_stage_qhlz_selected;
        }
        return stageIcons.get(Integer.valueOf(i)).get(true).intValue();
    }
}
