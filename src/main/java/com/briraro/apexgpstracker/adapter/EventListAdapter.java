/*
 * Lists the event log entries of one event-history result. Rows come only from the event logs of
 * the first EventHistoryModel, each showing time, location and event type under a title made from
 * that model's driver name and vehicle number. The distance block appears only for entries whose
 * kilometre value is above zero.
 */
package com.briraro.apexgpstracker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.model.EventHistoryModel;
import com.briraro.apexgpstracker.model.EventLogs;
import com.briraro.apexgpstracker.support.CustomUtil;

import java.util.List;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.ViewHolderEventHistory> {
    String reportName = "";
    private List<EventHistoryModel> eventHistoryModelList;

    class ViewHolderEventHistory extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvDateTime;
        TextView tvKM;
        TextView tvLocation;
        TextView tvEventType;
        TextView tvTitle;

        LinearLayout llKM;

        /**
         * Finds the row's views in item_event_history; llKM wraps the distance text so the whole
         * block can be shown or hidden.
         */
        ViewHolderEventHistory(View itemView) {
            super(itemView);
            tvDateTime = itemView.findViewById(R.id.item_eh_date_time);
            tvKM = itemView.findViewById(R.id.item_eh_KM);
            tvLocation = itemView.findViewById(R.id.item_eh_Location);
            tvEventType = itemView.findViewById(R.id.item_eh_EventType);
            tvTitle     = itemView.findViewById(R.id.event_title);
            llKM = itemView.findViewById(R.id.item_eh_ll_KM);
        }
    }


    public EventListAdapter(List<EventHistoryModel> eventHistoryModelList, String reportName) {
        this.reportName = reportName;
        this.eventHistoryModelList = eventHistoryModelList;
    }


    @Override
    public ViewHolderEventHistory onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_history, parent, false);
        return new ViewHolderEventHistory(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolderEventHistory holder, final int position) {

        try {
            if (eventHistoryModelList != null && !eventHistoryModelList.isEmpty() && eventHistoryModelList.get(0).getEventLogs() != null) {
                EventLogs log = eventHistoryModelList.get(0).getEventLogs().get(position);

                holder.tvDateTime.setText(log.getDateTime());
                holder.tvLocation.setText(log.getLocation());
                holder.tvEventType.setText(log.getEventType());

                String title = eventHistoryModelList.get(0).getDriverName() + " " + eventHistoryModelList.get(0).getVehicleNumber();
                holder.tvTitle.setText(title);

                // The block is hidden when the value is null, blank or not above zero: "0" hides
                // it, while "3.2" shows "3.2 km". A value Double.valueOf cannot parse throws, and
                // the catch below logs it.
                if(log.getKm() == null || log.getKm().trim().isEmpty() || !(Double.valueOf(log.getKm().trim()) > 0)) {
                    holder.llKM.setVisibility(View.GONE);
                } else {
                    String totalkm = CustomUtil.isEmpty(log.getKm(), "0");
                    totalkm += " km";
                    holder.tvKM.setText(totalkm);
                    holder.llKM.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e){
            CustomUtil.log("Error: "+ e.getStackTrace());
        }
    }


    @Override
    public int getItemCount() {

        // Same guard as binding, so no position is bound that the first model's logs cannot
        // supply; otherwise the count is 0.
        if (eventHistoryModelList != null && !eventHistoryModelList.isEmpty() && eventHistoryModelList.get(0).getEventLogs() != null)
            return eventHistoryModelList.get(0).getEventLogs().size();

        return 0;
    }
}
