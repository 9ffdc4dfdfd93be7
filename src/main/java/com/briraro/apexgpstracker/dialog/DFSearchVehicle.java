/*
 * Dialog that lets the user pick one vehicle from a searchable list and passes the choice to an
 * ISearchVehicleListener. When it opens, it shows the shared Key.Holder.vehicleTrackList. If that
 * list exists but is empty, it hides its view and starts a fetch through CallbackExecutor;
 * setVehicleList later fills the lists and shows the view again. State is kept in three lists: the
 * raw vehicles, the display strings bound to the adapter, and the active vehicles that match those
 * strings index by index. Typing filters the adapter, and a tap maps the row back through the
 * display strings to its vehicle.
 */
package com.briraro.apexgpstracker.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;

import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.api.ISearchVehicleListener;
import com.briraro.apexgpstracker.constant.Key;
import com.briraro.apexgpstracker.constant.Tag;
import com.briraro.apexgpstracker.model.TrackModel;
import com.briraro.apexgpstracker.support.CallbackExecutor;

import java.util.ArrayList;
import java.util.List;

public class DFSearchVehicle extends DialogFragment {
    ListView lv;
    SearchView sv;
    ArrayAdapter<String> adapterVehicle;
    /**
     * Display strings shown by the list; the string at index i describes the vehicle at index i of
     * listVehicleTemp.
     */
    List<String> listVehicleName= new ArrayList<>();
    /**
     * Every vehicle passed to the last setVehicleList call, active or not.
     */
    List<TrackModel> listVehicle = new ArrayList<TrackModel>();
    /**
     * Only vehicles whose status is "true", kept in the same order as listVehicleName.
     */
    List<TrackModel> listVehicleTemp = new ArrayList<TrackModel>();
    /**
     * Must be set through setListener before a row is tapped, because the click handler calls it
     * without a null check.
     */
    private ISearchVehicleListener searchVehicleListener= null;
    View rootView = null;
    public DFSearchVehicle() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.df_search_vehicle, null);
        lv = rootView.findViewById(R.id.df_sv_lv);
        sv = rootView.findViewById(R.id.df_sv_sv);
        // The adapter is backed by listVehicleName itself, so setVehicleList can refill that list
        // in place and then just notify the adapter.
        adapterVehicle = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listVehicleName);
        lv.setAdapter(adapterVehicle);
        getVehicleList();
        sv.setQueryHint("Search..");
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String search_key) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String search_key) {
                // Filtering only changes what the adapter shows; listVehicleName and
                // listVehicleTemp stay complete, so positions in the filtered view differ from
                // list indexes.
                adapterVehicle.getFilter().filter(search_key);
                return false;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view,int i, long l) {
                // The dialog is dismissed before the listener runs; the lists and adapter are
                // still readable afterwards, so the lookup below still works.
                dismiss();
                // Map the (possibly filtered) row back to the vehicle it shows
                int index = listVehicleName.indexOf(adapterVehicle.getItem(i));
                // If two vehicles produce the same display string, indexOf returns the first
                // match, so that vehicle's ID and number are the ones sent.
                searchVehicleListener.getVehicleID(listVehicleTemp.get(index).getVehicleID(),listVehicleTemp.get(index).getVehicleNumber());
            }
        });
        getDialog().setTitle("Vehicle");
        return rootView;
    }
    public void setListener(ISearchVehicleListener searchVehicleListener){ this.searchVehicleListener = searchVehicleListener; }

    private void getVehicleList(){
        // A fetch starts only when the shared list exists but is empty; in every other case the
        // cached list is shown directly.
        if(Key.Holder.vehicleTrackList != null && Key.Holder.vehicleTrackList.isEmpty()) {
            SharedPreferences prefs = getActivity().getSharedPreferences("gps_tracker", Context.MODE_PRIVATE);
            String authToken = prefs.getString("auth_token", "");
            CallbackExecutor executor = new CallbackExecutor(getActivity(), new TrackModel());
            executor.setVehicleData(authToken,"", Tag.ALL);
            executor.setFragment(this);
            executor.invoke(true);
            // Stays hidden until the fetched list arrives, because setVehicleList is what makes
            // the view visible again.
            rootView.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Loading vehicle list..", Toast.LENGTH_SHORT).show();
        }else{
            setVehicleList(Key.Holder.vehicleTrackList);
        }
    }
    /**
     * Rebuilds all three lists from the given vehicles and keeps only those whose status equals
     * "true" exactly (case-sensitive). For example, an active vehicle numbered AB12 with model X
     * becomes the row "AB12  X" with two spaces, while one with status "false" is left out of both
     * the display and selection lists.
     */
    public void setVehicleList(List<TrackModel> list) {
        listVehicle.clear();
        listVehicleName.clear();
        listVehicleTemp.clear();
        rootView.setVisibility(View.VISIBLE);
        listVehicle.addAll(list);
        for(int i = 0; i < listVehicle.size();i++) {
            if(listVehicle.get(i).getStatus().equals("true")){
                listVehicleName.add(listVehicle.get(i).getVehicleNumber() + "  " + listVehicle.get(i).getVehicleModel());
                listVehicleTemp.add(listVehicle.get(i));
            }
        }
        adapterVehicle.notifyDataSetChanged();
        // Tests the unfiltered list, so the message appears only when no vehicles at all were
        // received.
        if (listVehicle.size() <= 0) {
            Toast.makeText(getActivity(), "No vehicle found!", Toast.LENGTH_SHORT).show();
        }
    }
}
