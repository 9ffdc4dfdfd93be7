/*
 * Shows kilometre reports in two modes chosen by isList. In list mode each KmHistoryModel is one
 * row, its summary fields copied into a KMLogs; otherwise the rows are the deviceKMLogs of the
 * first model. reportName then adjusts each row: the daily report hides the car and date blocks,
 * and the monthly report also replaces the title with the entry's date, without the time. setList
 * and updateKMList only swap state, so the caller has to notify the RecyclerView before the change
 * shows.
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
import com.briraro.apexgpstracker.model.KMLogs;
import com.briraro.apexgpstracker.model.KmHistoryModel;
import com.briraro.apexgpstracker.support.CustomUtil;

import java.util.List;

public class KMListAdapter extends RecyclerView.Adapter<KMListAdapter.ViewHolderKMLogs> {
    String reportName = "";
    private List<KmHistoryModel> kmHistoryModelList;
    /**
     * Selects the row source for both getItemCount and onBindViewHolder; the two read it together
     * so that positions index the same list.
     */
    private boolean isList = false;

    class ViewHolderKMLogs extends RecyclerView.ViewHolder {
        TextView tvDateTime;
        TextView tvRunningTime;
        TextView tvTodayIdleTime;
        TextView tvTodayKM;
        TextView tvAvgSpeed;
        TextView tvMaxSpeed;
        TextView tvTitle;
        LinearLayout llcar;
        LinearLayout llDateTime;
        ViewHolderKMLogs(View itemView) {
            super(itemView);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            tvRunningTime = itemView.findViewById(R.id.tvRunningTime);
            tvTodayIdleTime = itemView.findViewById(R.id.tvTodayIdleTime);
            tvTodayKM = itemView.findViewById(R.id.tvTodayKM);
            tvAvgSpeed = itemView.findViewById(R.id.tvAvgSpeed);
            tvMaxSpeed = itemView.findViewById(R.id.tvMaxSpeed);
            tvTitle=itemView.findViewById(R.id.km_title);
            llcar = itemView.findViewById(R.id.llcar);
            llDateTime = itemView.findViewById(R.id.llDateTime);
        }
    }


    public KMListAdapter(List<KmHistoryModel> kmHistoryModelList,boolean isList,String reportName) {
        this.reportName = reportName;
        this.isList = isList;
        this.kmHistoryModelList = kmHistoryModelList;
    }


    /**
     * Switches the mode without notifying the RecyclerView, so the row count and contents change
     * only after the caller refreshes the adapter.
     */
    public void setList(boolean list) {
        isList = list;
    }


    /**
     * Replaces the data by reference; as with setList, a notify call is needed afterwards.
     */
    public void updateKMList(List<KmHistoryModel> list) {
        this.kmHistoryModelList = list;
    }


    @Override
    public ViewHolderKMLogs onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_km_logs, parent, false);
        return new ViewHolderKMLogs(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolderKMLogs holder, final int position) {

        try {
            if (kmHistoryModelList != null && !kmHistoryModelList.isEmpty()) {
                KMLogs logs;

                String title = "";

                if(isList) {
                    // Builds a KMLogs from the model's own totals so the shared binding code below
                    // treats both modes alike.
                    logs = new KMLogs(kmHistoryModelList.get(position).getDate(), kmHistoryModelList.get(position).getTodayRunningTime(), kmHistoryModelList.get(position).getTodayIdleTime(), kmHistoryModelList.get(position).getTotalKM(), kmHistoryModelList.get(position).getAvgSpeed(), kmHistoryModelList.get(position).getMaxSpeed());
                    title = kmHistoryModelList.get(position).getDriverName() + " " + kmHistoryModelList.get(position).getVehicleNumber();
                } else {
                    // deviceKMLogs is not null-checked here because getItemCount returns 0 in that
                    // case, so this line is never reached.
                    logs = kmHistoryModelList.get(0).getDeviceKMLogs().get(position);
                    title = kmHistoryModelList.get(0).getDriverName() + " " + kmHistoryModelList.get(0).getVehicleNumber();
                }

                holder.tvDateTime.setText(logs.getDate());
                holder.tvMaxSpeed.setText(logs.getMaxSpeed());
                holder.tvAvgSpeed.setText(logs.getAvgSpeed());
                holder.tvTodayIdleTime.setText(logs.getTodayIdleTime());

                String totalkm = CustomUtil.isEmpty(logs.getTotalKM(), "0");
                totalkm += " km";
                holder.tvTodayKM.setText(totalkm);

                holder.tvRunningTime.setText(logs.getTodayRunningTime());

                // The driver-and-vehicle title set here is overwritten by the date in monthly mode
                // below.
                holder.tvTitle.setText(title);
                if(Key.REPORT_DAILY_KM.equalsIgnoreCase(reportName)) {
                    holder.llcar.setVisibility(View.GONE);
                    holder.llDateTime.setVisibility(View.GONE);
                }

                else if(Key.REPORT_MONTHLY_KM.equalsIgnoreCase(reportName)) {
                    // The entry date is parsed with the full date-time pattern and re-formatted
                    // with a date-only pattern, so the title shows just the day.
                    String date = CustomUtil.formatDateTime("dd-MM-yyyy HH:mm:ss a", "dd-MM-yyyy", logs.getDate());
                    holder.tvTitle.setText(date);
                    holder.llcar.setVisibility(View.GONE);
                    holder.llDateTime.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            CustomUtil.log("Error: "+ e.getStackTrace());
        }
    }


    @Override
    public int getItemCount() {

        try {
            if (isList) {
                // In list mode the count is the number of models; otherwise it is the size of the
                // first model's log list, and 0 when either is missing.
                if (kmHistoryModelList != null && !kmHistoryModelList.isEmpty())
                    return kmHistoryModelList.size();

            } else {
                if (kmHistoryModelList != null && !kmHistoryModelList.isEmpty() && kmHistoryModelList.get(0).getDeviceKMLogs() != null)
                    return kmHistoryModelList.get(0).getDeviceKMLogs().size();
            }

        } catch (Exception e) {
            CustomUtil.log("Error: "+ e.getStackTrace());
        }

        return 0;
    }
}
