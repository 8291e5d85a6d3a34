/*
 * Shows one term-report card built from a TermReportInfo passed in the fragment arguments under
 * "pass_object". onCreateView inflates the layout, reads the report, binds the views, fills the
 * year and term labels, and picks a background image from the grade in section_name. Tapping
 * anywhere on the card opens a web page in WeexActivity, with a query built from the report and
 * the current login data. onDestroyView releases the bindings.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teldato.nim.uikit.base.web.WeexActivity;
import com.teldato.nim.uikit.utils.IMHelper;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.TermReportInfo;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;

public class FragmentTermReport extends Fragment {

    @BindView(R.id.tv_term_year)
    TextView tvTermYear;
    @BindView(R.id.tv_term_year_name)
    TextView tvTermYearName;
    @BindView(R.id.ll_report_bg)
    RelativeLayout llReportBg;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.ll_text_ui)
    LinearLayout llTextUi;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    private TermReportInfo termReportInfo;

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_term_report_view, container, false);
        // The report must be in the arguments before this runs, and both it and the bindings must
        // exist before the setText calls below.
        termReportInfo=(TermReportInfo)getArguments().getSerializable("pass_object");
        unbinder= ButterKnife.bind(this, view);
        tvTermYear.setText(termReportInfo.school_term_name+"学年");
        // A flag of 0 selects "上", and any other value selects "下". For example, section_name "高一"
        // with flag 0 gives "高一上学期学期报告".
        tvTermYearName.setText(termReportInfo.section_name+(termReportInfo.up_down_flag==0?"上":"下")+"学期学期报告");
        // The listener is set on the whole root view, so any tap on the card opens the page.
        view.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The query is appended straight after PERSONAL_GROUP_INFO with no separator added
                // here. The token, user id and utype are read when the tap happens, not when the
                // view is created.
                WeexActivity.start("个人成长档案", Constants.Net.PERSONAL_GROUP_INFO +
                        "school_term_name="+ termReportInfo.school_term_name+"" +
                        "&token="+ LoginUtils.getUserInfo().token+
                        "&up_down_flag="+ termReportInfo.up_down_flag+
                        "&user_id="+LoginUtils.getUserId()+
                        "&utype="+IMHelper.getInstance().getConfig().getUtype()+
                        "&is_personal_info=1");
            }
        });
        // The checks run in order: a name containing "高一" gets the first image, one containing
        // "高二" the second, and any other name gets the third.
        if(termReportInfo.section_name.contains("高一")){
            ivBg.setImageResource(R.mipmap.icon_group_grade_one);
        }else if(termReportInfo.section_name.contains("高二")){
            ivBg.setImageResource(R.mipmap.icon_group_grade_two);
        }else{
            ivBg.setImageResource(R.mipmap.icon_group_grade_three);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView never reached the bind call, and the check then
        // skips unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
