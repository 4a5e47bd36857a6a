/*
 * A page request carrying the target page id, a close flag and nested parameters.
 */
package com.rallevel.homeplus.entity.others;

public class JsLoadPageEntity {

    public String pageId;
    public boolean ifCloseWebview;
    public JsParams parms;

    /**
     * Parameters sent with the page request; each boolean is false when left unset.
     */
    public static class JsParams {

        public boolean fromJoin;
        public String id;
        public boolean fromLottery;
        public boolean fromAssistance;
        public String roomId;
        public boolean updateShowWebview;
        public String houseEntrustId;


    }
}
