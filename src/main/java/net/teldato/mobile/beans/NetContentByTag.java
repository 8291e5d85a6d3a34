package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:根据标签获取内容
 */

public class NetContentByTag  implements Serializable{
        /**
         * type is 1 for file information and 2 for folder information.
         */
        public int type;//	字符串	type = 1 返回文件信息，type=2返回文件夹信息
        public String content;//	字符串	成功或错误详细信息
}
