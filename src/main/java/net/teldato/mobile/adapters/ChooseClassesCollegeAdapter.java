/*
 * Shows a college and a major in two slots, and the desc flag decides which goes where. A desc of
 * "0" puts the college in tv_college and the major in tv_major; any other value swaps them. desc
 * can be changed later through setDesc, but rows already bound keep their order until they are
 * bound again.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.ChooseCourseCollege;

public class ChooseClassesCollegeAdapter  extends BaseQuickAdapter<ChooseCourseCollege, BaseViewHolder> {
   /**
    * The constructor overwrites this "0" default, so desc must be passed non-null, because convert
    * calls equals on it.
    */
   public String desc="0";
    public ChooseClassesCollegeAdapter(@LayoutRes int layoutResId, @Nullable List<ChooseCourseCollege> data,String desc) {
        super(layoutResId, data);
        this.desc = desc;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseCourseCollege item) {
        if(desc.equals("0")){
            if(!TextUtils.isEmpty(item.college_name)){
                helper.<TextView>getView(R.id.tv_college).setText(item.college_name);

            }
            if(!TextUtils.isEmpty(item.major_name)){
                helper.<TextView>getView(R.id.tv_major).setText(item.major_name);
            }
        }else {
            if(!TextUtils.isEmpty(item.major_name)){
                helper.<TextView>getView(R.id.tv_college).setText(item.major_name);

            }
            if(!TextUtils.isEmpty(item.college_name)){
                helper.<TextView>getView(R.id.tv_major).setText(item.college_name);
            }
        }
    }
    /**
     * Changing desc does not refresh the list by itself. Callers must notify the adapter before
     * visible rows swap their slots.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }
}
