/*
 * Shared logic for driving-behaviour screens, with subclasses supplying showEditFragment. A filter
 * submission flows through submit and loadViolations to ViolationDataLoader, and the answer
 * returns in onViolationsLoaded, which fills both the adapter and the violations field. Report
 * export takes two steps: a menu item records the format in reportExtension and asks for a
 * document to be created, then onActivityResult writes the stored violations in that format to the
 * chosen location. reportPrefix, built from today's date, names the file and is also passed into
 * the PDF.
 */
package com.renlavel.gps.tracker.DrivingBehaviour;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.databinding.DrivingBehaviourBinding;
import com.renlavel.gps.tracker.enums.ReportExtension;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.utils.AppUtils;
import com.renlavel.gps.tracker.utils.DateFormats;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.utils.Prefs;
import com.renlavel.gps.tracker.utils.ReportWriter;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.DBViolationDetailData;
import com.renlavel.gps.tracker.model.DBViolationRequestData;
import com.renlavel.gps.tracker.view.DrivingBehaviourFilterFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

 abstract public class DrivingBehaviourBaseActivity extends BaseActivity implements ViolationDataListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, DrivingBehaviourFilterFragment.OnFilterSubmitListener {
    public String ouid;
    public String selectedVehicle;
    public ViolationDataLoader loader;
    ViolationAdapter adapter;
    DrivingBehaviourBinding binding;
    List<String> violationTypes;
    /**
     * Holds the last loaded result, which report export writes out. It stays null until the first
     * response arrives.
     */
    List<DBViolationDetailData> violations;
    ReportWriter reportWriter;
    String reportFileName;
    public String reportPrefix;
    /**
     * Set by onOptionsItemSelected just before the document request, and read by onActivityResult
     * to pick the writer.
     */
    ReportExtension reportExtension;
    public DBViolationRequestData requestData;

    public abstract void showEditFragment();

    private void downloadExcel() {
        // A prefix P gives "P-driving behaviour Report.xlsx". The name is kept in reportFileName
        // for the write step.
        reportFileName = reportPrefix + "-driving behaviour Report" + ".xlsx";
        createDocument(reportFileName, IntentExtras.EXCEL_FILE_TYPE);
    }
    private void downloadPdf() {
        reportFileName = reportPrefix +"-driving behaviour Report" + ".pdf";
        createDocument(reportFileName, IntentExtras.PDF_FILE_TYPE);
    }


    @Override
    public void submit(DBViolationRequestData filter) {
        // The filter is stored in the requestData field before loading.
        requestData = filter;
        loadViolations(requestData);
    }

    public void loadViolations(DBViolationRequestData filter) {
        // Only owner ids, date range and violation types are copied into a new request, so other
        // filter fields are not sent. This local variable shadows the requestData field.
        DBViolationRequestData requestData = new DBViolationRequestData();
        requestData.setOuids(filter.getOuids());
        requestData.setDateRange(filter.getDateRange());
        requestData.setViolationType(filter.getViolationType());
        loader.requestViolations(requestData);
        // The report hook receives this activity's intent ouid, not the filter's ouids.
        AppUtils.onReportRequested(requestData.getDateRange(), ouid);
    }


    @Override
    public void onViolationsLoaded(ApiResponseModel<List<DBViolationDetailData>> model, ApiError error) {
        // The loader and progressDialog stop on both outcomes.
        AppUtils.hideLoader();
        progressDialog.stop();
        if (error == null) {
            // Null and empty data are treated alike: the list is cleared and a no-data toast is
            // shown.
            if ((model.getData() != null) && (model.getData().size() > 0)) {
                violations = model.getData();
                adapter.setViolations(violations);
            } else {
                violations = new ArrayList<>();
                adapter.setViolations(violations);
                Toast.makeText(this, getResources().getString(R.string.No_data_found), Toast.LENGTH_LONG).show();
            }
        } else {
            // On error, the adapter and violations keep their previous contents.
            showApiError(error);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated here so subclasses can use it right after super.onCreate.
        binding = DrivingBehaviourBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ouid = getIntent().getStringExtra(IntentExtras.OUID);
        selectedVehicle = getIntent().getStringExtra(IntentExtras.SELECTED_VEHICLE);
        loader = new ViolationDataLoader(this);
        Gson gson = new Gson();
        String vehicleList = Prefs.getVehicleList();
        Map<String, String> vList = gson.fromJson(vehicleList, new TypeToken< Map<String, String>>() {
        }.getType());
        String selectedDate = DateFormats.today();
        // Start and end are both today, so the report prefix covers a single day.
        reportPrefix = DateFormats.formatRange(selectedDate, selectedDate);
        reportWriter = new ReportWriter(this, ouid);
        // Starts empty, and nothing in this class adds to it.
        violationTypes = new ArrayList<>();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Request code 200 with RESULT_OK carries the chosen document Uri in resultData, and the
        // format switch then relies on reportExtension set earlier. Any other request code or
        // result, a cancelled save included, only shows the toast.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            switch (reportExtension) {
                case excel:
                    reportWriter.writeExcel(reportFileName, resultData.getData(), violations);
                    break;
                case pdf:
                    reportWriter.writePdf(reportFileName, resultData.getData(), violations, reportPrefix);
                    break;
            }
        } else {
            Toast.makeText(this, "Please save file first", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.travel_summary_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every item returns true, handled or not. The home item goes through onBackPressed.
        super.onOptionsItemSelected(menuItem);
        switch (menuItem.getItemId()) {
            case R.id.download_excel:
                reportExtension = ReportExtension.excel;
                downloadExcel();
                break;
            case R.id.download_pdf:
                reportExtension = ReportExtension.pdf;
                downloadPdf();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
}
