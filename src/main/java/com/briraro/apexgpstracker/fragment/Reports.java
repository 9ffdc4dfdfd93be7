/*
 * Shows four report cards. On a tap it opens a fresh ReportData screen in the home content frame,
 * with an argument that names which report to build, and records that screen with the Home
 * activity and on the back stack.
 */
package com.briraro.apexgpstracker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.activity.Home;
import com.briraro.apexgpstracker.constant.Key;
import com.briraro.apexgpstracker.support.CustomUtil;

public class Reports extends Fragment implements View.OnClickListener {
    private CardView cvDriveSummary;
    private CardView cvMonthlyKM;
    private CardView cvDailyKM;
    private CardView cvAC;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reports, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CustomUtil.changeTitle(getActivity(), getActivity().getResources().getString(R.string.nav_menu_reports));


        cvDriveSummary = view.findViewById(R.id.reports_drive_summary);
        cvMonthlyKM = view.findViewById(R.id.reports_km_logs);
        cvDailyKM = view.findViewById(R.id.reports_mileage_history);
        cvAC = view.findViewById(R.id.reports_ac);


        cvDriveSummary.setOnClickListener(this);
        cvMonthlyKM.setOnClickListener(this);
        cvDailyKM.setOnClickListener(this);
        cvAC.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        Bundle b = new Bundle();

        // Cards are matched by reference. A click from any other view leaves the Bundle without a
        // Key.REPORT entry, and ReportData still opens.
        if (cvDriveSummary == view) {
            b.putString(Key.REPORT, Key.REPORT_DRIVE_HISTORY);
        }


        if (cvMonthlyKM == view) {
            b.putString(Key.REPORT, Key.REPORT_MONTHLY_KM);
        }


        if (cvDailyKM == view) {
            b.putString(Key.REPORT, Key.REPORT_DAILY_KM);
        }

        if (cvAC == view) {
            b.putString(Key.REPORT, Key.REPORT_AC);
        }


        // Each tap replaces whatever fills home_frame_content. The back stack entry is named after
        // the fragment's id as text, so Back returns to this card list.
        ReportData rd = new ReportData();
        rd.setArguments(b);
        FragmentTransaction trd = getActivity().getSupportFragmentManager().beginTransaction();
        trd.replace(R.id.home_frame_content, rd);
        trd.addToBackStack(rd.getId() + "");
        ((Home) getActivity()).addFragment(rd.getId());


        // The cast to Home above needs this fragment to be hosted by Home. The registration there
        // happens while this transaction is still pending, before commit.
        trd.commit();
    }
}
