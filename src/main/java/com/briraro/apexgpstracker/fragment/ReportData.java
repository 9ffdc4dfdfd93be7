/*
 * Drives a report screen where the user picks a vehicle, a date range and, for one report type,
 * shift times, then starts a data request for the report named in the fragment arguments.
 * onViewCreated reads that report name, fills default dates and sets up the fields for the chosen
 * report. The Submit button, and the daily KM setup itself, call validation. validation converts
 * the shown dates to a "yyyy-MM-dd'T'HH:mm:ss" form, marks empty fields, and starts a
 * CallbackExecutor built with an empty model of the matching report type, passing this fragment to
 * it. The public lists, adapters and total/no-data setters are exposed to code that holds the
 * fragment, and the vehicle choice comes back through getVehicleID.
 */
package com.briraro.apexgpstracker.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.activity.Home;
import com.briraro.apexgpstracker.adapter.ACReportListAdapter;
import com.briraro.apexgpstracker.adapter.DriveListAdapter;
import com.briraro.apexgpstracker.adapter.EventListAdapter;
import com.briraro.apexgpstracker.adapter.KMListAdapter;
import com.briraro.apexgpstracker.api.ISearchVehicleListener;
import com.briraro.apexgpstracker.constant.Key;
import com.briraro.apexgpstracker.constant.Tag;
import com.briraro.apexgpstracker.dialog.DFSearchVehicle;
import com.briraro.apexgpstracker.model.ACReportModel;
import com.briraro.apexgpstracker.model.DriveHistoryModel;
import com.briraro.apexgpstracker.model.EventHistoryModel;
import com.briraro.apexgpstracker.model.KmHistoryModel;
import com.briraro.apexgpstracker.model.RouteReplay;
import com.briraro.apexgpstracker.model.RouteReplayModel;
import com.briraro.apexgpstracker.support.CallbackExecutor;
import com.briraro.apexgpstracker.support.CustomUtil;
import com.briraro.apexgpstracker.support.Preference;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the click listener for the vehicle, date and shift fields, and as the
 * ISearchVehicleListener that the vehicle search dialog reports to.
 */
public class ReportData extends Fragment implements View.OnClickListener, ISearchVehicleListener {
    private Button btSubmit, btClear;
    private TextView tvVehicleNumber, tvVehicleID, tvFromDate, tvToDate, tvFromShift, tvToShift,tvTotalKM;
    /**
     * Public so that code holding the fragment can reach the list; its adapter is swapped per
     * report inside validation.
     */
    public RecyclerView rvReportDetails;
    private LinearLayout shiftLayout;
    private SharedPreferences prefs;
    /**
     * reportName stays empty when the arguments carry no Key.REPORT, and then none of the report
     * branches below match.
     */
    private String authKey = "", reportName="";
    /**
     * Created only for report types other than map and route replay; the validation branches for
     * those two types never touch these adapters.
     */
    public DriveListAdapter driveListAdapter;
    public KMListAdapter kmListAdapter;
    public EventListAdapter eventListAdapter;
    public ACReportListAdapter acReportListAdapter;

    /**
     * Search box that filters the KM list by vehicle number; it is shown only for the daily KM
     * report.
     */
    private EditText searchVehicle;
    private TextView tvTotalIdleTime;
    private TextView tvTotalRunningTime;

    private TextView tvNoData;

    public ReportData() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_report_data, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvVehicleNumber = view.findViewById(R.id.rd_tv_vehicle_no);
        tvVehicleID = view.findViewById(R.id.rd_tv_vehicle_id);
        tvFromDate = view.findViewById(R.id.rd_tv_fromdate);
        tvToDate = view.findViewById(R.id.rd_tv_todate);
        tvFromShift = view.findViewById(R.id.rd_tv_fromshift);
        tvToShift = view.findViewById(R.id.rd_tv_toshift);
        rvReportDetails = view.findViewById(R.id.rd_rv);
        btSubmit = view.findViewById(R.id.rd_bt_submit);
        btClear = view.findViewById(R.id.rd_bt_clear);
        shiftLayout = view.findViewById(R.id.shift_time);
        searchVehicle=view.findViewById(R.id.rd_vehicle_search);
        tvTotalKM=view.findViewById(R.id.rd_tv_total);
        tvTotalKM.setVisibility(View.GONE);
        tvTotalRunningTime=view.findViewById(R.id.rd_tv_total_running_time);
        tvTotalRunningTime.setVisibility(View.GONE);
        tvTotalIdleTime=view.findViewById(R.id.rd_tv_total_idle_time);
        tvTotalIdleTime.setVisibility(View.GONE);
        tvNoData=view.findViewById(R.id.rd_tv_ndf);

        // The auth token is read once here, and the same value, empty if absent, goes into every
        // request built in validation.
        prefs = Preference.getPreference(getContext(), true);
        authKey = prefs.getString("auth_token", "");

        // The layout manager takes the application context rather than the activity.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        rvReportDetails.setLayoutManager(mLayoutManager);
        rvReportDetails.setItemAnimator(new DefaultItemAnimator());
        shiftLayout.setVisibility(View.GONE);

        final Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(Key.REPORT)) {
                reportName = args.getString(Key.REPORT);
            }
        }
        // The title is set even when reportName is empty.
        CustomUtil.changeTitle(getActivity(), reportName);

        // One snapshot of "now" is kept; the Clear button reuses it, so the restored defaults show
        // the day the view was created, not the day Clear is pressed.
        mCurrentDate = Calendar.getInstance();
        year = mCurrentDate.get(Calendar.YEAR);
        month = mCurrentDate.get(Calendar.MONTH);
        day = mCurrentDate.get(Calendar.DAY_OF_MONTH);
        // hour and minute become the initial time of the shift picker.
        hour = mCurrentDate.get(Calendar.HOUR_OF_DAY);
        minute = mCurrentDate.get(Calendar.MINUTE);

        tvVehicleNumber.setOnClickListener(this);
        tvToDate.setOnClickListener(this);
        tvFromDate.setOnClickListener(this);
        tvToShift.setOnClickListener(this);
        tvFromShift.setOnClickListener(this);

        // One shared watcher is attached to all five fields, and it works out which field changed
        // by comparing text hash codes.
        tvVehicleNumber.addTextChangedListener(myTextWatcher);
        tvToDate.addTextChangedListener(myTextWatcher);
        tvFromDate.addTextChangedListener(myTextWatcher);
        tvToShift.addTextChangedListener(myTextWatcher);
        tvFromShift.addTextChangedListener(myTextWatcher);

        // dateFormatDefault ends in a newline, so appending a time gives the
        // "dd-MM-yyyy\nHH:mm:ss" shape that validation parses, covering the whole current day.
        tvFromDate.setText(dateFormatDefault.format(mCurrentDate.getTime()) + "00:00:00");
        tvToDate.setText(dateFormatDefault.format(mCurrentDate.getTime()) + "23:59:59");
        tvFromShift.setText("00:00:00");
        tvToShift.setText("23:59:59");

        // A ParseException from validation is only logged, so no request is made and the user sees
        // no message.
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    validation();
                } catch (ParseException e) {
                    CustomUtil.log(e.getStackTrace().toString());

                }
            }
        });

        // Clear restores the same defaults as setup, and the monthly KM report gets its
        // first-of-month range back.
        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFromDate.setText(dateFormatDefault.format(mCurrentDate.getTime()) + "00:00:00");
                tvToDate.setText(dateFormatDefault.format(mCurrentDate.getTime()) + "23:59:59");
                tvFromShift.setText("00:00:00");
                tvToShift.setText("23:59:59");
                if (Key.REPORT_MONTHLY_KM.equalsIgnoreCase(reportName))
                    setFieldForMonthlyKM();
                // A vehicle preset by the caller locks the field, so it stays through a clear.
                if (tvVehicleNumber.isEnabled()) {
                    tvVehicleNumber.setText("");
                    tvVehicleNumber.setError(null);
                    tvVehicleID.setText("");
                }
            }
        });
        // For the map report the vehicle comes from the "V_MODEL" and "V_ID" arguments and the
        // field is locked, so onClick never opens the search dialog for it.
        if (Key.REPORT_MAP.equalsIgnoreCase(reportName)) {
            tvVehicleNumber.setText(args.getString("V_MODEL"));
            tvVehicleID.setText(args.getString("V_ID"));
            tvVehicleNumber.setEnabled(false);
            tvVehicleNumber.setBackgroundColor(getResources().getColor(R.color.colorDisabled));
            searchVehicle.setVisibility(View.GONE);
        }
        else if (Key.REPORT_ROUTE_REPLAY.equalsIgnoreCase(reportName)) {
            ((NavigationView) getActivity().findViewById(R.id.nav_view)).setCheckedItem(R.id.nav_route_replay);
            // Route replay keeps the vehicle field open, but no adapters are created for it
            // because its request in validation does not use them.
            searchVehicle.setVisibility(View.GONE);
        } else {
            // Each adapter is handed the same list object that is held in the matching public
            // field.
            driveListAdapter = new DriveListAdapter(driveHistoryModelList,reportName);
            kmListAdapter = new KMListAdapter(kmHistoryModelList, false,reportName);
            eventListAdapter = new EventListAdapter(eventHistoryModelList,reportName);
            acReportListAdapter = new ACReportListAdapter(acReportModelList,reportName);
            searchVehicle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit replaces the adapter's data with the filtered list, or with the
                    // full list when the search is empty, and then redraws.
                    kmListAdapter.updateKMList(filterVehicle(editable.toString()));
                    kmListAdapter.notifyDataSetChanged();
                }
            });
            // Hidden by default; only the daily KM branch below and the daily KM path in
            // validation show it.
            searchVehicle.setVisibility(View.GONE);
            // Monthly KM is the only report that shows the shift row.
            if (Key.REPORT_MONTHLY_KM.equalsIgnoreCase(reportName)) {
                setFieldForMonthlyKM();
                shiftLayout.setVisibility(View.VISIBLE);
            } else if (Key.REPORT_DAILY_KM.equalsIgnoreCase(reportName)) {
                // Daily KM uses a date-only from field with no vehicle and no to date, and it
                // loads at once through validation without waiting for Submit.
                tvVehicleNumber.setVisibility(View.GONE);
                tvToDate.setVisibility(View.GONE);
                tvFromDate.setText(dateOnlyFormat.format(mCurrentDate.getTime()));
                searchVehicle.setVisibility(View.VISIBLE);

                // The list mode is true for daily KM here and false in the monthly KM path in
                // validation.
                kmListAdapter.setList(true);
                rvReportDetails.setAdapter(kmListAdapter);
                try {
                    CustomUtil.log("before validation");
                    validation();

                } catch (ParseException e) {
                    CustomUtil.log(e.getStackTrace().toString());
                }
            } else if (Key.REPORT_EVENT_HISTORY.equalsIgnoreCase(reportName)) {
                // Event history takes a preset vehicle only when both keys are present, and then
                // locks the field; otherwise the user picks one.
                if(args != null && args.containsKey("V_MODEL") && args.containsKey("V_ID")) {
                    tvVehicleNumber.setText(args.getString("V_MODEL"));
                    tvVehicleID.setText(args.getString("V_ID"));
                    tvVehicleNumber.setEnabled(false);
                    tvVehicleNumber.setBackgroundColor(getResources().getColor(R.color.colorDisabled));
                }
            }

        }
    }

    /**
     * A single buffer is reused on every filter call, so each call clears the list that the
     * previous call returned.
     */
    private List<KmHistoryModel> filterList = new ArrayList<>();

    /**
     * Matches a case-insensitive substring of the vehicle number; for example "ab" matches
     * "XAB12". An empty search or an empty source list returns kmHistoryModelList itself rather
     * than a copy.
     */
    private List<KmHistoryModel> filterVehicle(String searchName) {
        if (kmHistoryModelList != null && !kmHistoryModelList.isEmpty() && !CustomUtil.isEmpty(searchName)) {
            filterList.clear();
            for (KmHistoryModel model : kmHistoryModelList) {
                if (model.getVehicleNumber().toLowerCase().contains(searchName.toLowerCase())) {
                    filterList.add(model);
                }
            }
            return filterList;
        } else {
            return kmHistoryModelList;
        }
    }

    /**
     * The from field starts on day 01 of the current month at 00:00:00, built by putting "01-"
     * before the "MM-yyyy\n" text. The to field is the snapshot time, with its hours, minutes and
     * seconds.
     */
    void setFieldForMonthlyKM() {
        tvFromDate.setText("01-" + dateFormatMonthlyKM.format(mCurrentDate.getTime()) + "00:00:00");
        tvToDate.setText(dateFormat.format(mCurrentDate.getTime()));
        tvFromShift.setText("00:00:00");
        tvToShift.setText("23:59:59");
    }

    /**
     * This pattern matches the one validation parses; the two patterns below it end in a newline
     * so that a time string can be appended.
     */
    private DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy\nHH:mm:ss");
    private DateFormat dateFormatDefault = new SimpleDateFormat("dd-MM-yyyy\n");
    private DateFormat dateFormatMonthlyKM = new SimpleDateFormat("MM-yyyy\n");
    /**
     * Date only, used by the daily KM report, which validation parses with the "dd-MM-yyyy"
     * pattern.
     */
    private DateFormat dateOnlyFormat = new SimpleDateFormat("dd-MM-yyyy");
    private Calendar mCurrentDate;
    int year = 0, month = 0, day = 0, hour = 0, minute = 0;

    /**
     * The emptiness checks run on the converted date strings, not on the raw field text. Every
     * check runs before the result is read, so all failing fields get their error marks in a
     * single pass.
     */
    private void validation() throws ParseException {
        String vId = tvVehicleID.getText().toString();
        String fromShift = tvFromShift.getText().toString();
        String toShift = tvToShift.getText().toString();
        String toDate = CustomUtil.formatDateTime("dd-MM-yyyy\nHH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", tvToDate.getText().toString());
        String fromDate = CustomUtil.formatDateTime("dd-MM-yyyy\nHH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", tvFromDate.getText().toString());
        boolean result = false;
        // Every report except daily KM needs a vehicle ID and a to date. The ID is read from
        // tvVehicleID, but its error is shown on the vehicle number field.
        if (!Key.REPORT_DAILY_KM.equalsIgnoreCase(reportName)) {
            result = true;
            if (CustomUtil.isEmpty(vId)) {
                tvVehicleNumber.setError("Select Vehicle");
                result = false;
            } else
                tvVehicleNumber.setError(null);

            if (CustomUtil.isEmpty(toDate)) {
                tvToDate.setError("Select To Date");
                result = false;
            }
            // Shift times are required only for monthly KM.
            if (Key.REPORT_MONTHLY_KM.equalsIgnoreCase(reportName)) {
                if (CustomUtil.isEmpty(fromShift)) {
                    tvFromShift.setError("Select From Shift");
                    result = false;
                }
                if (CustomUtil.isEmpty(toShift)) {
                    tvToShift.setError("Select To Shift");
                    result = false;
                }
            }
        } else {
            // Daily KM converts the date-only text and skips the vehicle and to date checks
            // entirely.
            fromDate = CustomUtil.formatDateTime("dd-MM-yyyy", "yyyy-MM-dd'T'HH:mm:ss", tvFromDate.getText().toString());
            result = true;
            CustomUtil.log("inside validation");
        }
        // The from date check applies to every report type.
        if (CustomUtil.isEmpty(fromDate)) {
            tvFromDate.setError("Select From Date");
            result = false;
        }
        if (result) {
            // The search box is hidden before each request and shown again only on the daily KM
            // path.
            searchVehicle.setVisibility(View.GONE);
            boolean isSelectShift = false;
            // Each branch follows the same order: attach the report's adapter, build an executor
            // around an empty model of that report type, set the parameters, hand over this
            // fragment, then invoke.
            if (Key.REPORT_DRIVE_HISTORY.equalsIgnoreCase(reportName)) {
                rvReportDetails.setAdapter(driveListAdapter);
                CallbackExecutor executor = new CallbackExecutor(getActivity(), new DriveHistoryModel());
                executor.setVehicleWithDateRange(authKey, vId, fromDate, toDate, false);
                executor.setFragment(this);
                executor.invoke(true);
            } else if (Key.REPORT_MONTHLY_KM.equalsIgnoreCase(reportName)) {
                CallbackExecutor executor = new CallbackExecutor(getActivity(), new KmHistoryModel());
                // The shift fields are only ever set to a time in the flows shown here, so shifts
                // are normally sent and isSelectShift ends up true.
                if (!CustomUtil.isEmpty(fromShift) && !CustomUtil.isEmpty(toShift)) {
                    executor.setShiftRange(fromShift, toShift);
                    isSelectShift = true;
                }
                kmListAdapter.setList(false);
                rvReportDetails.setAdapter(kmListAdapter);
                executor.setVehicleWithDateRange(authKey, vId, fromDate, toDate, isSelectShift);
                executor.setFragment(this);
                executor.invoke(true);
            } else if (Key.REPORT_DAILY_KM.equalsIgnoreCase(reportName)) {
                searchVehicle.setVisibility(View.VISIBLE);
                rvReportDetails.setAdapter(kmListAdapter);
                CallbackExecutor executor = new CallbackExecutor(getActivity(), new KmHistoryModel());
                // Passes Tag.ALL where other reports pass a vehicle ID, with no to date.
                executor.setKMData(authKey, fromDate, Tag.ALL);
                executor.setFragment(this);
                executor.invoke(true);
            } else if (Key.REPORT_AC.equalsIgnoreCase(reportName)) {
                rvReportDetails.setAdapter(acReportListAdapter);
                CallbackExecutor executor = new CallbackExecutor(getActivity(), new ACReportModel());
                executor.setVehicleWithDateRange(authKey, vId, fromDate, toDate, false);
                executor.setFragment(this);
                executor.invoke(true);
            } else if (Key.REPORT_EVENT_HISTORY.equalsIgnoreCase(reportName)) {
                rvReportDetails.setAdapter(eventListAdapter);
                CallbackExecutor executor = new CallbackExecutor(getActivity(), new EventHistoryModel());
                executor.setVehicleWithDateRange(authKey, vId, fromDate, toDate, false);
                executor.setFragment(this);
                executor.invoke(true);
            } else if (Key.REPORT_ROUTE_REPLAY.equalsIgnoreCase(reportName)||Key.REPORT_MAP.equalsIgnoreCase(reportName)) {

                // Map and route replay split the converted dates back into separate date and time
                // strings and store them on the Home activity before the request. The cast
                // requires the host activity to be Home.
                RouteReplay object = new RouteReplay();
                object.setRRFromDate(CustomUtil.formatDateTime("yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy", fromDate));
                object.setRRFromTime(CustomUtil.formatDateTime("yyyy-MM-dd'T'HH:mm:ss", "HH:mm:ss", fromDate));
                object.setRRToDate(CustomUtil.formatDateTime("yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy", toDate));
                object.setRRToTime(CustomUtil.formatDateTime("yyyy-MM-dd'T'HH:mm:ss", "HH:mm:ss", toDate));
                ((Home) getActivity()).setRouteReplayObject(object);

                CallbackExecutor executor = new CallbackExecutor(getActivity(), new RouteReplayModel());
                executor.setVehicleWithDateRange(authKey, vId, fromDate, toDate, false);
                executor.setFragment(this);
                executor.invoke(true);
            }
        }
    }

    /**
     * The checks compare views by identity; v is the clicked view, captured by the picker
     * callbacks below.
     */
    @Override
    public void onClick(View v) {
        if (v == tvVehicleNumber) {
            // The dialog reports its choice back through getVehicleID, because this fragment is
            // set as its listener.
            FragmentManager fm = getFragmentManager();
            DFSearchVehicle dFSearchVehicle = new DFSearchVehicle();
            dFSearchVehicle.setListener(this);
            dFSearchVehicle.show(fm, "DFSearchVehicle");

        }
        // The date picker opens on today rather than on the field's current value.
        if (v == tvFromDate || v == tvToDate) {
            final Calendar now = Calendar.getInstance();
            final Calendar date = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // date started as "now", so after the time is set it keeps the current
                    // seconds, and dateFormat prints them; for example, picking 14:30 at 10:05:42
                    // gives 14:30:42.
                    date.set(year, month, dayOfMonth);

                    // Except for daily KM, a 12-hour time picker follows the date; daily KM writes
                    // only the date-only from field.
                    if (!Key.REPORT_DAILY_KM.equalsIgnoreCase(reportName)) {

                        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                date.set(Calendar.MINUTE, minute);

                                if (v == tvFromDate)
                                    tvFromDate.setText(dateFormat.format(date.getTime()));
                                if (v == tvToDate)
                                    tvToDate.setText(dateFormat.format(date.getTime()));
                            }
                        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
                        timePickerDialog.show();
                    } else {
                        if (v == tvFromDate) {
                            tvFromDate.setText(dateOnlyFormat.format(date.getTime()));
                        }
                    }

                }
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }

        if (v == tvFromShift || v == tvToShift) {
            TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    // Hours and minutes are zero-padded and seconds are fixed at 00, so picking
                    // 9:05 gives "09:05:00".
                    String time = String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute) + ":00";
                    if (v == tvFromShift)
                        tvFromShift.setText(time);
                    if (v == tvToShift)
                        tvToShift.setText(time);
                }
            }, hour, minute, true);//Yes 24 hour time
            // The shift picker uses 24-hour mode and opens on the hour and minute taken at view
            // creation.
            mTimePicker.setTitle("Select Time");
            mTimePicker.show();
        }

    }

    /**
     * Removes a field's error mark once that field has non-empty text again; the error is set only
     * in validation.
     */
    TextWatcher myTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable editable) {
            if (tvVehicleNumber.getText().hashCode() == editable.hashCode()) {
                if (!CustomUtil.isEmpty(editable.toString()))
                    tvVehicleNumber.setError(null);
            }
            if (tvToDate.getText().hashCode() == editable.hashCode()) {
                if (!editable.toString().isEmpty())
                    tvToDate.setError(null);
            }
            if (tvFromDate.getText().hashCode() == editable.hashCode()) {
                if (!CustomUtil.isEmpty(editable.toString()))
                    tvFromDate.setError(null);
            }
            if (tvToShift.getText().hashCode() == editable.hashCode()) {
                if (!CustomUtil.isEmpty(editable.toString()))
                    tvToShift.setError(null);
            }
            if (tvFromShift.getText().hashCode() == editable.hashCode()) {
                if (!CustomUtil.isEmpty(editable.toString()))
                    tvFromShift.setError(null);
            }


        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };


    /**
     * Shows the hidden totals label; nothing in this class hides it again until the view is
     * recreated.
     */
    public void setTotalKM(String totalKM) {
        tvTotalKM.setVisibility(View.VISIBLE);
        tvTotalKM.setText("Total KM : " + totalKM);
    }

    public void setTvTotalRunningTime(String runningTime) {
        tvTotalRunningTime.setVisibility(View.VISIBLE);
        tvTotalRunningTime.setText("Total Running Time : " + runningTime);
    }

    public void setTvTotalIdleTime(String idleTime) {
        tvTotalIdleTime.setVisibility(View.VISIBLE);
        tvTotalIdleTime.setText("Total Idle Time : " + idleTime);
    }
    /**
     * Shows either the no-data message or the list, never both.
     */
    public void setVisibilityOfNDF(boolean visible){
        if(visible){
            tvNoData.setVisibility(View.VISIBLE);
            rvReportDetails.setVisibility(View.GONE);
        }else{
            tvNoData.setVisibility(View.GONE);
            rvReportDetails.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These public lists are the same objects given to the adapters in onViewCreated, so the
     * adapters display whatever is placed in them.
     */
    public List<DriveHistoryModel> driveHistoryModelList = new ArrayList<>();
    public List<KmHistoryModel> kmHistoryModelList = new ArrayList<>();

    public List<EventHistoryModel> eventHistoryModelList = new ArrayList<>();
    public List<ACReportModel> acReportModelList = new ArrayList<>();

    /**
     * Setting the name fires the shared watcher, which clears the "Select Vehicle" error.
     */
    @Override
    public void getVehicleID(String vId, String vModel) {
        tvVehicleID.setText(vId);
        tvVehicleNumber.setText(vModel);
    }
}
