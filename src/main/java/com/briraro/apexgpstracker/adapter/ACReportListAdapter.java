/*
 * Adapter that shows one row per ACReportModel, binding its idle, running and total times into an
 * item_ac_report view. The list is kept by reference, so the rows follow whatever the caller puts
 * in it once the RecyclerView is notified.
 */
package com.briraro.apexgpstracker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.model.ACReportModel;
import com.briraro.apexgpstracker.support.CustomUtil;

import java.util.List;

public class ACReportListAdapter extends RecyclerView.Adapter<ACReportListAdapter.ViewHolderACReport> {
    String reportName = "";
    private List<ACReportModel> acReportModel;

    /**
     * Caches a row's three TextViews so binding does not repeat findViewById lookups.
     */
    class ViewHolderACReport extends RecyclerView.ViewHolder {
        TextView tvIdlingTime;
        TextView tvRunningTime;
        TextView tvTotalTime;

        ViewHolderACReport(View itemView) {
            super(itemView);
            tvIdlingTime = itemView.findViewById(R.id.tvACIdleTime);
            tvRunningTime = itemView.findViewById(R.id.tvACRunningTime);
            tvTotalTime   = itemView.findViewById(R.id.tvACTotalTime);
        }
    }


    public ACReportListAdapter(List<ACReportModel> acReportModel,String reportName) {
        this.reportName = reportName;
        this.acReportModel = acReportModel;
    }


    @Override
    public ViewHolderACReport onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ac_report, parent, false);
        return new ViewHolderACReport(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolderACReport holder, final int position) {

        try {
            // position indexes the list directly; any exception while binding is logged, and the
            // row keeps whatever text it showed before.
            if (acReportModel != null && !acReportModel.isEmpty()) {
                ACReportModel logs = acReportModel.get(position);
                holder.tvIdlingTime.setText(logs.getIdleTime());
                holder.tvRunningTime.setText(logs.getRunningTime());
                holder.tvTotalTime.setText(logs.getTotalTime());
            }

        } catch (Exception e) {
            CustomUtil.log("Error: "+ e.getStackTrace());
        }
    }


    @Override
    public int getItemCount() {
        // Requires a non-null list; the row count is its size.
        return acReportModel.size();
    }
}
