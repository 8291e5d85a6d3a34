/*
 * Named comparison data nested three levels deep: a name with CompareInfo entries, each a name
 * with CompareInfoItem strings, both inner classes.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class CollegeCompareInfo implements Serializable {

    public String name;

    public List<CompareInfo> data;

    public class CompareInfo implements Serializable{

        public List<CompareInfoItem> data;
        public String name;

        public class CompareInfoItem implements Serializable{

            public String data;
        }

    }
}
