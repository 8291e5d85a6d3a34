/*
 * Inflates the video content layout and, when the arguments carry a ThemeCourseItem under
 * PASS_OBJECT, shows its description in the brief text view.
 */
package ddzx.com.three_lib.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.ThemeCourseItem;

/**
 *
 *  视频内容
 *
 */
public class DetailVideoContentFragment extends Fragment {
    private ThemeCourseItem courseVideoInfo;
    public static DetailVideoContentFragment newInstance(Bundle args) {
        DetailVideoContentFragment fragment = new DetailVideoContentFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_content,container,false);
        // Missing arguments or a missing object leave the layout as inflated.
        if(getArguments()!=null && getArguments().getSerializable(Constants.PASS_OBJECT)!=null){
            //传递数据
            courseVideoInfo = (ThemeCourseItem)getArguments().getSerializable(Constants.PASS_OBJECT);
            TextView tvBrief = view.findViewById(R.id.tv_course_brief);
            // An empty or null description keeps whatever text the layout defines.
            if(!TextUtils.isEmpty(courseVideoInfo.description)){
                tvBrief.setText(courseVideoInfo.description);
            }
        }
        return view;
    }
}
