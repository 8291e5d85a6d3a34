/*
 * One comparison row whose cells are static nested items, each a string with isDeepFlag and isBold
 * booleans.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

//比较项
public class CompareDataDIY implements Serializable{

    public static class CompareDataDIYItem implements Serializable{
        public String data;

        public boolean isDeepFlag;
        public boolean isBold;
    }

    public int is_same;//类型1比较，0是不比较

    public List<CompareDataDIYItem> data;
}
