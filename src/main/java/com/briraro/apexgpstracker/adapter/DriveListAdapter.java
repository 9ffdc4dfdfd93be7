/*
 * Lists the driving log entries of one drive-history result. Only the first DriveHistoryModel in
 * the list is read: each of its drivingLogs becomes a row, and its driver name plus vehicle number
 * form the title repeated on every row. getItemCount and onBindViewHolder apply the same null and
 * empty checks, so the list shows zero rows instead of failing when there is no first element or
 * no logs. When reportName matches the drive-history report, the car block and the title are
 * hidden.
 */
package com.briraro.apexgpstracker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.constant.Key;
import com.briraro.apexgpstracker.model.DriveHistoryModel;
import com.briraro.apexgpstracker.model.DriveLogs;
import com.briraro.apexgpstracker.support.CustomUtil;

import java.util.List;

public class DriveListAdapter extends RecyclerView.Adapter<DriveListAdapter.ViewHolderDriveHistory> {
    String reportName = "";
    private List<DriveHistoryModel> driveHistoryModelList;

    /**
     * Holds a row's views, found once for each inflated item_drive_history layout.
     */
    class ViewHolderDriveHistory extends RecyclerView.ViewHolder {
        TextView tvFromDateTime;
        TextView tvToDateTime;
        TextView tvFromLocation;
        TextView tvToLocation;
        TextView tvTimeDuration;
        TextView tvTotalKM;
        TextView tvTitle;
        LinearLayout llCar;

        ViewHolderDriveHistory(View itemView) {
            super(itemView);
            tvFromDateTime = itemView.findViewById(R.id.item_dh_from_date_time);
            tvToDateTime = itemView.findViewById(R.id.item_dh_to_date_time);
            tvFromLocation = itemView.findViewById(R.id.item_dh_FromLocation);
            tvToLocation = itemView.findViewById(R.id.item_dh_ToLocation);
            tvTimeDuration = itemView.findViewById(R.id.item_dh_TimeDuration);
            tvTotalKM = itemView.findViewById(R.id.item_dh_TotalKM);
            tvTitle = itemView.findViewById(R.id.drive_title);
            llCar = itemView.findViewById(R.id.ll_ds_car);
        }
    }


    public DriveListAdapter(List<DriveHistoryModel> driveHistoryModelList, String reportName) {
        this.driveHistoryModelList = driveHistoryModelList;
        this.reportName = reportName;
    }


    @Override
    public ViewHolderDriveHistory onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drive_history, parent, false);
        return new ViewHolderDriveHistory(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolderDriveHistory holder, final int position) {

        try {
            if (driveHistoryModelList != null && !driveHistoryModelList.isEmpty() && driveHistoryModelList.get(0).getDrivingLogs() != null) {
                // Later elements of the list are ignored; position counts within the first model's
                // logs.
                DriveLogs logs = driveHistoryModelList.get(0).getDrivingLogs().get(position);
                holder.tvFromDateTime.setText(logs.getFromTime());
                holder.tvToDateTime.setText(logs.getToTime());
                holder.tvFromLocation.setText(logs.getFromLocation());
                holder.tvToLocation.setText(logs.getToLocation());
                holder.tvTimeDuration.setText(logs.getTimeDuration());


                // "0" is passed as the fallback for a missing distance before the unit is
                // appended, so "12.5" shows as "12.5 km".
                String totalkm = CustomUtil.isEmpty(logs.getTotalKM(), "0");
                totalkm += " km";
                holder.tvTotalKM.setText(totalkm);

                String title = driveHistoryModelList.get(0).getDriverName() + " " + driveHistoryModelList.get(0).getVehicleNumber();
                holder.tvTitle.setText(title);

                // Calling equalsIgnoreCase on the constant tolerates a null reportName, which just
                // leaves the views visible.
                if(Key.REPORT_DRIVE_HISTORY.equalsIgnoreCase(reportName)) {
                    holder.llCar.setVisibility(View.GONE);
                    holder.tvTitle.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            CustomUtil.log("Error: "+ e.getStackTrace());
        }
    }


    @Override
    public int getItemCount() {

        try {
            // Returns the log count only when the list, its first element and that element's logs
            // all exist; otherwise the count is 0.
            if (driveHistoryModelList != null && !driveHistoryModelList.isEmpty() && driveHistoryModelList.get(0).getDrivingLogs() != null)
                return driveHistoryModelList.get(0).getDrivingLogs().size();
        } catch (Exception e) {
            CustomUtil.log("Error: "+ e.getStackTrace());
        }

        return 0;
    }


}
