package com.teldato.nim.uikit.base;

import java.util.List;

/**
 * Server reply carrying one page of a list, read as ApiBaseObj's: data holds the items (under "list",
 * or "data" for some services), the total count and the page size.
 */
public class ApiBaseCountList<T> extends ApiBaseObj<ApiBaseCountList.Page<T>> {

    /**
     * Field names are the reply's keys. Read whichever of list and data the service fills; the
     * other stays null.
     */
    public static class Page<T> {
        private List<T> list;
        private List<T> data;
        /**
         * Counts every item of the list, not just this page's.
         */
        private int total;
        private int pagesize;

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }

        public List<T> getData() {
            return data;
        }

        public void setData(List<T> data) {
            this.data = data;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }
    }
}
