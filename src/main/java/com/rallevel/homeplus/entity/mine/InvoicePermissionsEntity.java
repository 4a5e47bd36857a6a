/*
 * Three-level read-only tree of menu codes: the root holds a list of ItemsBeanX, each of those
 * holds a list of ItemsBean, and each of those holds InvoiceEntity leaves with their own menuCode.
 */
package com.rallevel.homeplus.entity.mine;

import java.util.List;

public class InvoicePermissionsEntity {
    private String menuCode;
    private List<ItemsBeanX> items;

    public String getMenuCode() {
        return menuCode;
    }

    public List<ItemsBeanX> getItems() {
        return items;
    }

    /**
     * Each level has its own menuCode and items; getItems returns the stored list itself, which
     * may be null.
     */
    public static class ItemsBeanX {
        private String menuCode;
        private List<ItemsBean> items;

        public String getMenuCode() {
            return menuCode;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String menuCode;
            private List<InvoiceEntity> items;

            public String getMenuCode() {
                return menuCode;
            }

            public List<InvoiceEntity> getItems() {
                return items;
            }
        }
    }
}
