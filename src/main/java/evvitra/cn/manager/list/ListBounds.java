/*
 * Reports whether index is past the end of an ad entry list, treating a null or empty list as
 * exhausted.
 */
package evvitra.cn.manager.list;

import java.util.List;

import evvitra.cn.inter.javabean.MulAdData;

public class ListBounds {

    public static boolean isOutOfBounds(List<MulAdData.DataBean> list, int index) {
        return list == null || list.size() == 0 || index >= list.size();
    }
}
