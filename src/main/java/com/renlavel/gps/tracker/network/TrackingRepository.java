/*
 * Wraps each backend endpoint of TrackingApi in a method that builds a Retrofit call and passes it
 * to enqueue. enqueue reports the outcome to the single ApiCallback set through setListener.
 * Results arrive asynchronously and go to whichever listener is set when the response comes back,
 * so set it before sending requests. Responses that are not successful go through handleError,
 * which parses the error body and may stamp an error code on it before passing it on.
 */
package com.renlavel.gps.tracker.network;

import android.text.TextUtils;
import android.util.Log;

import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.error.ErrorCode;
import com.renlavel.gps.tracker.model.APIErrorModel;
import com.renlavel.gps.tracker.model.ApiFieldError;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.DBViolationRequestData;
import com.renlavel.gps.tracker.model.DriverAssignData;
import com.renlavel.gps.tracker.model.EnquiryData;
import com.renlavel.gps.tracker.model.FuelReportRequestData;
import com.renlavel.gps.tracker.model.GcmRegisterData;
import com.renlavel.gps.tracker.model.GeoDetailData;
import com.renlavel.gps.tracker.model.HistoryLocationRequestData;
import com.renlavel.gps.tracker.model.IntervalRequest;
import com.renlavel.gps.tracker.model.LockData;
import com.renlavel.gps.tracker.model.LoginHistoryData;
import com.renlavel.gps.tracker.model.LoginRequestData;
import com.renlavel.gps.tracker.model.MaintenanceAlertData;
import com.renlavel.gps.tracker.model.MyProfileData;
import com.renlavel.gps.tracker.model.OtpRequestData;
import com.renlavel.gps.tracker.model.PasswordData;
import com.renlavel.gps.tracker.model.PaymentSignatureRequestModal;
import com.renlavel.gps.tracker.model.PoiRequestModel;
import com.renlavel.gps.tracker.model.ReportFilterObject;
import com.renlavel.gps.tracker.model.ReportRequestData;
import com.renlavel.gps.tracker.model.SensorDTO;
import com.renlavel.gps.tracker.model.SimDetail;
import com.renlavel.gps.tracker.model.SimTrackData;
import com.renlavel.gps.tracker.model.TicketDetailData;
import com.renlavel.gps.tracker.model.VehicleProfileUpdate;
import com.renlavel.gps.tracker.utils.ResponseParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

public class TrackingRepository {

  /**
   * Static, so every repository instance shares one API service, created by ServiceFactory when
   * the class loads.
   */
  public static TrackingApi apiService = ServiceFactory.createService(TrackingApi.class);

  /**
   * There is one listener per repository. Calling setListener again redirects the results of
   * requests that are still in flight.
   */
  com.renlavel.gps.tracker.callback.ApiCallback listener;


  public TrackingRepository() {
  }


  /**
   * Parses the error body, maps known error strings to codes and always reports null data with an
   * ApiError that holds the model. "Unauthorized" in any case, or anything containing
   * "invalid_grant", becomes LOGIN_FAILED; for example, "invalid_token" becomes
   * INVALID_REFRESH_TOKEN. Every other case passes the model on without changing its code.
   */
  private <T extends ApiResponseModel> void handleError(Response<T> response, Call<T> call) {
    APIErrorModel apiErrorModel = ResponseParser.parseError(response);

    String error = apiErrorModel.getError();
    List<ApiFieldError> errors = apiErrorModel.getErrors();

    if (error != null && !TextUtils.isEmpty(error)) {
      // Order matters here: "invalid_grant" also contains "invalid", so testing it first keeps it
      // mapped to LOGIN_FAILED instead of INVALID_REFRESH_TOKEN.
      if (error.equalsIgnoreCase("unauthorized") || error.contains("invalid_grant")) {
        apiErrorModel.setCode(ErrorCode.LOGIN_FAILED.getCode());
        listener.onResult(null, new ApiError(null, apiErrorModel));
      } else if (error.contains("invalid")) {
        apiErrorModel.setCode(ErrorCode.INVALID_REFRESH_TOKEN.getCode());
        listener.onResult(null, new ApiError(null, apiErrorModel));
      } else {
        listener.onResult(null, new ApiError(null, apiErrorModel));
      }
    } else if (errors != null && errors.size() > 0) {
      listener.onResult(null, new ApiError(null, apiErrorModel));
    } else {
      listener.onResult(null, new ApiError(null, apiErrorModel));
    }
  }

  /**
   * When response.isSuccessful() passes, the listener gets response.body() and no error. A thrown failure gives
   * null and an ApiError wrapping the throwable. Everything else goes to handleError.
   */
  public <T extends ApiResponseModel> void enqueue(Call<T> call) {
    call.enqueue(new Callback<T>() {

      @Override
      public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {

          // With no listener set, a successful result is dropped without notice.
          if (listener != null) {

            listener.onResult(response.body(), null);
          }
        } else {
          handleError(response, call);
        }
      }

      @Override
      public void onFailure(Call<T> call, Throwable throwable) {
        if (listener != null) {
          listener.onResult(null, new ApiError(throwable, null));
        }
      }
    });
  }

  public void registerGcm(GcmRegisterData data) {
    enqueue(apiService.registerGcm(data));
  }

  public void fetchDevices() {
    enqueue(apiService.fetchDevices());
  }

  public void fetchMapData(Map<String, Object> order) {
    enqueue(apiService.fetchMapData(order));
  }

  public void submitMap(Map<String, Object> order) {
    enqueue(apiService.submitMap(order));
  }

  public void fetchServiceAlerts(String vehicleId) {
    enqueue(apiService.fetchServiceAlerts(vehicleId));
  }

  public void fetchAuthorities() {
    enqueue(apiService.fetchAuthorities());
  }

  public void fetchOne(String id) {
    enqueue(apiService.fetchOne(id));
  }

  public void fetchAnnouncements() {
    enqueue(apiService.fetchAnnouncements());
  }

  public void fetchFuelReport(FuelReportRequestData requestData){
    // The request object is unpacked into separate arguments in the order dateRange, ouid,
    // reportTypes, which must match the TrackingApi parameters.
    enqueue(apiService.fetchFuelReport(requestData.getDateRange(),requestData.getOuid(),requestData.getReportTypes()));
  }

  public void fetchFuelSummary(FuelReportRequestData requestData){
    // Here the order is ouid then dateRange, the reverse of fetchFuelReport, because it follows
    // this endpoint's own signature.
    enqueue(apiService.fetchFuelSummary(requestData.getOuid(),requestData.getDateRange()));
  }

  public void fetchPois(PoiRequestModel poiRequestModel){
    enqueue(apiService.fetchPois(poiRequestModel));
  }

  public void fetchNotifications() {
    enqueue(apiService.fetchNotifications());
  }

  public void saveMaintenanceAlert(MaintenanceAlertData maintenanceAlertData) {
    enqueue(apiService.saveMaintenanceAlert(maintenanceAlertData));
  }

  public void fetchDefault() {
    enqueue(apiService.fetchDefault());
  }

  public void fetchPairList(String key, String ls) {
    enqueue(apiService.fetchPairList(key, ls));
  }


  public void saveLoginHistory(LoginHistoryData loginHistoryData) {
    enqueue(apiService.saveLoginHistory(loginHistoryData));
  }

  public void fetchPairByA(String key, String ls) {
    enqueue(apiService.fetchPairByA(key, ls));
  }

  public void fetchByKeys(String key, String type) {
    enqueue(apiService.fetchByKeys(key, type));
  }

  public void fetchByThreeKeys(String key, String type, String type2) {
    enqueue(apiService.fetchByThreeKeys(key, type, type2));
  }

  public void submitList(List<String> ids) {
    enqueue(apiService.submitList(ids));
  }

  public void updateWithList(String priority, List<String> ids) {
    enqueue(apiService.updateWithList(priority, ids));
  }

  public void submitSensor(SensorDTO sensorDTO) {
    enqueue(apiService.submitSensor(sensorDTO));
  }

  public void fetchConfig() {
    enqueue(apiService.fetchConfig());
  }

  public void getHistoryLocation(HistoryLocationRequestData historyLocationRequestData) {
    enqueue(apiService.getHistoryLocation(historyLocationRequestData));
  }

  public void getReport(ReportRequestData reportRequestData) {
    enqueue(apiService.getReport(reportRequestData));
  }

  public void fetchViolations(DBViolationRequestData violationRequestData) {
    // A raw Call is used, so the result type is not checked at compile time; its toString is
    // logged before the call is enqueued.
    Call call = apiService.fetchViolations(violationRequestData);
    Log.d("reponse1", call.toString());
    enqueue(call);
  }

  public void getIntervalData(IntervalRequest intervalRequest) {
    enqueue(apiService.getIntervalData(intervalRequest));
  }

  public void getDetailById(String vehicleId) {
    enqueue(apiService.getDetailById(vehicleId));
  }

  public void fetchDeviceNotifications(String deviceId) {
    enqueue(apiService.fetchDeviceNotifications(deviceId));
  }

  public void getReportCsv(ReportRequestData reportRequestData) {
    enqueue(apiService.getReportCsv(reportRequestData));
  }

  public void getReportPdf(ReportRequestData reportRequestData) {
    enqueue(apiService.getReportPdf(reportRequestData));
  }

  public void getReportExcel(ReportRequestData reportRequestData) {
    enqueue(apiService.getReportExcel(reportRequestData));
  }


  public void fetchSummary() {
    enqueue(apiService.fetchSummary());
  }

  public void fetchHome() {
    enqueue(apiService.fetchHome());
  }

  public void fetchVehicle(String ouid) {
    enqueue(apiService.fetchVehicle(ouid));
  }

  public void trackSim(SimTrackData simTrackData) {
    // Unpacked positionally as ouid, start, end and frequency; reordering the getters would send
    // the values under the wrong parameters.
    enqueue(apiService.trackSim(simTrackData.getOuid(), simTrackData.getStart(), simTrackData.getEnd(), simTrackData.getFrequency()));
  }

  public void assignDriver(DriverAssignData driverAssignData) {
    enqueue(apiService.assignDriver(driverAssignData));
  }

  public void fetchSubscriptions() {
    enqueue(apiService.fetchSubscriptions());
  }

  public void fetchByValue(String key, String key2) {
    enqueue(apiService.fetchByValue(key2));
  }

  public void fetchByIdentifier(String key) {
    enqueue(apiService.fetchByIdentifier(key));
  }

  public void fetchByUser(String key) {
    enqueue(apiService.fetchByUser(key));
  }

  public void fetchFilteredReport(ReportFilterObject reportFilterObject) {
    // The filter is sent as vehicle number, report types, date range and email, in the order the
    // TrackingApi method declares.
    enqueue(apiService.fetchFilteredReport(reportFilterObject.getVehicleNo(), reportFilterObject.getReportTypes(), reportFilterObject.getDateRange(), reportFilterObject.getEmail()));
  }

  public void fetchSettings() {
    enqueue(apiService.fetchSettings());
  }

  public void fetchCountry(String country) {
    enqueue(apiService.fetchCountry(country));
  }

  public void fetchByName(String id) {
    enqueue(apiService.fetchByName(id));
  }

  public void fetchGeoDetail(GeoDetailData geoDetailData) {
    enqueue(apiService.fetchGeoDetail(geoDetailData));
  }

  public void lockVehicle(LockData lockData) {
    // Lock requests pass ouid, medium and request type as separate arguments instead of sending
    // the LockData body.
    enqueue(apiService.lockVehicle(lockData.getOuid(),lockData.getMedium(),lockData.getRequestType()));
  }

  public void fetchByQuery(String id) {
    enqueue(apiService.fetchByQuery(id));
  }

  public void fetchByPhone(String phone) {
    enqueue(apiService.fetchByPhone(phone));
  }

  public void fetchByImei(String id) {
    enqueue(apiService.fetchByImei(id));
  }

  public void fetchByRange(String key, String range) {
    enqueue(apiService.fetchByRange(key, range));
  }

  public void createTicket(TicketDetailData ticketDetailData) {
    // The ticket is flattened into phone, email, description and type, matching the API method's
    // parameter order.
    enqueue(apiService.createTicket(ticketDetailData.getPhoneNo(), ticketDetailData.getEmail(), ticketDetailData.getDescription(),ticketDetailData.getType()));
  }

  public void registerSim(SimDetail simDetail) {
    enqueue(apiService.registerSim(simDetail));
  }

  public void fetchDrivers(String vehicleId) {
    enqueue(apiService.fetchDrivers(vehicleId));
  }

  public void submitEnquiry(EnquiryData enquiryData) {
    enqueue(apiService.submitEnquiry(enquiryData));
  }


  public void login(LoginRequestData loginData) {
    enqueue(apiService.login(loginData));
  }


  public void requestOtp(OtpRequestData otpData) {
    enqueue(apiService.requestOtp(otpData));
  }

  public void changePassword(PasswordData passwordData) {
    // The old and new passwords are passed as separate arguments, old first.
    enqueue(apiService.changePassword(passwordData.getOldPassword(), passwordData.getNewPassword()));
  }

  public void verifyPayment(PaymentSignatureRequestModal paymentSignatureRequestModal) {
    // The four payment-verification values are passed positionally: order id, payment id,
    // signature, then account id.
    enqueue(apiService.verifyPayment(paymentSignatureRequestModal.getOrderId(), paymentSignatureRequestModal.getRazorpayPaymentId(),
        paymentSignatureRequestModal.getRazorpaySignature(), paymentSignatureRequestModal.getAccountId()));
  }

  public void verifyOtp(OtpRequestData otpData) {
    enqueue(apiService.verifyOtp(otpData));
  }


  public void updateProfile(MyProfileData detailData) {
    // The profile object's toString is written to the debug log before it is sent.
    Log.d("detailData",detailData.toString());
    enqueue(apiService.updateProfile(detailData));
  }

  public void setListener(com.renlavel.gps.tracker.callback.ApiCallback listener) {
    this.listener = listener;
  }

  public void updateVehicleProfile(VehicleProfileUpdate vehicleProfileUpdate) {
    // Eleven vehicle fields are passed positionally. Any change to VehicleProfileUpdate or to the
    // API signature must keep this order in step.
    enqueue(apiService.updateVehicleProfile(vehicleProfileUpdate.getNewVehicleNo(), vehicleProfileUpdate.getNewAliasName(), vehicleProfileUpdate.getVehicleId(),
        vehicleProfileUpdate.getMileage(), vehicleProfileUpdate.getOverspeed(), vehicleProfileUpdate.getVehicleType(),
        vehicleProfileUpdate.getOdometer(), vehicleProfileUpdate.getDriverPhoneNo(), vehicleProfileUpdate.getRemark1(),
        vehicleProfileUpdate.getRemark2(), vehicleProfileUpdate.getLoadingStatus()));
  }

}
