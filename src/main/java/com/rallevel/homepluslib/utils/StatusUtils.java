/*
 * Maps status code strings to display labels, colors and flags for several kinds of records. Every
 * method switches on the string, so a null code throws NullPointerException, while an unlisted
 * code falls back to a default label or color. isActive covers "0" and "4", the pair that
 * getStatusLabel gives one label. isInProgress covers "1" and "2", the next pair.
 */
package com.rallevel.homepluslib.utils;

import android.graphics.Color;

public class StatusUtils {


    public static String getProcessStatusText(String status){
        // Codes outside "1" to "6", including "0", return the unknown-status text.
        String text = "未知状态";
        switch (status){
            case "1":
                text = "未响应";
                break;
            case "2":
                text = "处理中";
                break;
            case "3":
                text = "已完成";
                break;
            case "4":
                text = "已关闭";
                break;

            case "5":
                text = "已取消";
                break;

            case "6":
                text = "已结案";
                break;


        }
        return text;
    }




    /**
     * Only "2" gets the darker gray #9EA3A6; every other code gets the lighter #CFD6DB.
     */
    public static int getStatusDisplayColor(String status){
        switch (status){
            case "2":
                return Color.parseColor("#9EA3A6");
            default:
                return Color.parseColor("#CFD6DB");
        }
    }
    /**
     * 判断状态是否属于活动状态
     */
    public static boolean isActive(String status){
        switch (status){
            case "0":
            case "4":
                return true;
            default:
                return false;
        }
    }

    public static String getStatusLabel(String status) {
        // Codes are grouped in pairs that share a label, with "6" on its own; anything else keeps
        // the abnormal-status default.
        String label = "异常状态";
        switch (status) {
            case "0":
            case "4":
                label = "处理中";
                break;
            case "1":
            case "2":
                label = "进行中";
                break;
            case "3":
            case "5":
                label = "已结束";
                break;
            case "6":
                label = "变更终止";
                break;
        }
        return label;
    }

    public static String getAuditStatusText(String status) {
        // The eight codes "1" to "8" each have their own text; "0" and any other code keep the
        // default.
        String auditStatusText = "异常状态";
        switch (status) {
            case "1":
                auditStatusText = "已提交";
                break;
            case "2":
                auditStatusText = "已作废";
                break;
            case "3":
                auditStatusText = "已拒绝";
                break;
            case "4":
                auditStatusText = "已审批";
                break;
            case "5":
                auditStatusText = "已放款";
                break;
            case "6":
                auditStatusText = "放款失败";
                break;
            case "7":
                auditStatusText = "提前结清";
                break;
            case "8":
                auditStatusText = "到期结清";
                break;

        }
        return auditStatusText;
    }

    public static int getStatusColor(String status) {
        // Each listed code from "0" to "6" resolves to #9EA3A6; an unlisted code keeps Color.RED.
        int color = Color.RED;
        switch (status) {
            case "0":
            case "4":
                color = Color.parseColor("#9EA3A6");
                break;
            case "1":
            case "2":
                color = Color.parseColor("#9EA3A6");
                break;
            case "3":
            case "5":
            case "6":
                color = Color.parseColor("#9EA3A6");

                break;
        }
        return color;
    }

    /**
     * True only for "1" and "2", the codes getStatusLabel groups under one label.
     */
    public static boolean isInProgress(String status) {
        switch (status) {
            case "1":
            case "2":
                return true;
            default:
                return false;
        }
    }
}
