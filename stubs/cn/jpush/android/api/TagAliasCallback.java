/* Stand-in for JPush (cn.jpush.android.api), which no registry serves: told the result of setting
 * the alias and tags (code 0 = success). */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
