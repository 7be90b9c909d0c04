/*
 * Holds one server reply as Gson fills it in: a status, a numeric code and a message, a generic
 * data payload, and one list field for each kind of report or record. Callers check the code or
 * status and then read the getter for the list or payload their request returns. Any field missing
 * from the JSON stays null, so a list getter can return null rather than an empty list.
 */
package com.renlavel.gps.tracker.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * T is the type of the data payload. Gson needs the full parameterized type, such as a TypeToken
 * or a Retrofit method's return type, to build data as T; with only the raw class, it builds a map
 * instead.
 */
public class ApiResponseModel<T> {
    /**
     * Fields without SerializedName are matched to JSON keys of the same name, so renaming a field
     * changes the key it is read from.
     */
    String status;
    int code;
    String message;
    public T data;
    ArrayList<VehicleData> vehicleDataList;
    ArrayList<ReportData> statusReportList;
    ArrayList<StoppageSummaryDTO> stoppageModels;
    ArrayList<TravelSummaryDTO> statusGroupReportResponseModels;
    ArrayList<DBViolationDetailData> drivingBehaviourReportResponseModels;
    ArrayList<SubscriptionDataModels> subscriptionDataModels;
    ArrayList<NotificationResponse> notifications;
    ArrayList<VehicleCoordinate> coordinates;
    /**
     * The server's key serviceAlertResponseDTOList fills this field, so its Java name can differ
     * from that key.
     */
    @SerializedName("serviceAlertResponseDTOList")
    ArrayList<MaintenanceAlertData> maintenanceAlertDataArrayList;
    TotalSummeryDashboard dashboardData;

    public int getCode() {
        return code;
    }

    public ArrayList<VehicleCoordinate> getCoordinates() {
        return coordinates;
    }

    public T getData() {
        return data;
    }

    public ArrayList<DBViolationDetailData> getDrivingBehaviourReportResponseModels() {
        return drivingBehaviourReportResponseModels;
    }

    public ArrayList<MaintenanceAlertData> getMaintenanceAlertDataArrayList() {
        return maintenanceAlertDataArrayList;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The accessor names differ from the field: this method and setNotificationsData read and
     * write notifications, which is also the JSON key.
     */
    public ArrayList<NotificationResponse> getNotificationsData() {
        return notifications;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<TravelSummaryDTO> getStatusGroupReportResponseModels() {
        return statusGroupReportResponseModels;
    }

    public ArrayList<ReportData> getStatusReportList() {
        return statusReportList;
    }

    public ArrayList<StoppageSummaryDTO> getStoppageModels() {
        return stoppageModels;
    }

    public ArrayList<SubscriptionDataModels> getSubscriptionDataModels() {
        return subscriptionDataModels;
    }

    public ArrayList<VehicleData> getVehicleDataList() {
        return vehicleDataList;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setCoordinates(ArrayList<VehicleCoordinate> coordinates) {
        this.coordinates = coordinates;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDrivingBehaviourReportResponseModels(ArrayList<DBViolationDetailData> drivingBehaviourReportResponseModels) {
        this.drivingBehaviourReportResponseModels = drivingBehaviourReportResponseModels;
    }

    public void setMaintenanceAlertDataArrayList(ArrayList<MaintenanceAlertData> maintenanceAlertDataArrayList) {
        this.maintenanceAlertDataArrayList = maintenanceAlertDataArrayList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationsData(ArrayList<NotificationResponse> notifications) {
        this.notifications = notifications;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusGroupReportResponseModels(ArrayList<TravelSummaryDTO> statusGroupReportResponseModels) {
        this.statusGroupReportResponseModels = statusGroupReportResponseModels;
    }

    public void setStatusReportList(ArrayList<ReportData> statusReportList) {
        this.statusReportList = statusReportList;
    }

    public void setStoppageModels(ArrayList<StoppageSummaryDTO> stoppageModels) {
        this.stoppageModels = stoppageModels;
    }

    public void setSubscriptionDataModels(ArrayList<SubscriptionDataModels> subscriptionDataModels) {
        this.subscriptionDataModels = subscriptionDataModels;
    }

    public void setVehicleDataList(ArrayList<VehicleData> vehicleDataList) {
        this.vehicleDataList = vehicleDataList;
    }


    @Override
    public String toString() {
        // Prints only status, code, message, vehicleDataList and coordinates; the data payload and
        // the other lists are left out of the text.
        return "ApiResponseModel{" +
                "status='" + status + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", vehicleDataList=" + vehicleDataList +
                ", coordinates=" + coordinates +
                '}';
    }
}
