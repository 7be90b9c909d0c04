/*
 * Turns a list of NotificationResponse objects into list rows under a sticky header. getView
 * inflates a row or reuses one, caching its views in a NotificationViewHolder through the view
 * tag, fills in the vehicle number, time and address, and then bindState picks the text and icon
 * from the notification type. The item list is shared with whoever constructed the adapter, and
 * replaceItems refills it in place. Every position reports the same header id, so one header with
 * fixed text sits above all rows.
 */
package com.renlavel.gps.tracker.notifications;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.enums.NotificationType;
import com.renlavel.gps.tracker.model.NotificationResponse;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class NotificationsAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * The list passed in is kept as is, so replaceItems clears and refills the caller's own list.
     */
    private List<NotificationResponse> items;
    private Activity activity;
    private String vehicleNo;

    /**
     * The activity uses this constructor to fix a vehicle number; the two-argument constructor
     * leaves vehicleNo null, so rows fall back to each item's own number.
     */
    public NotificationsAdapter(Activity activity, ArrayList<NotificationResponse> items,String vehicleNo) {
        this(activity, items);
        this.vehicleNo = vehicleNo;
    }

    public NotificationsAdapter(Activity activity, List<NotificationResponse> items) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Clears and then refills, so the adapter keeps the same list instance; notifyDataSetChanged
     * makes the list redraw, and an empty input leaves it blank.
     */
    public void replaceItems(List<NotificationResponse> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Maps the type, looked up with NotificationType.findByType, to a localized message and icon.
     * Each branch sets both text and icon because row views are recycled, and a branch that
     * skipped one would leave the previous row's value showing. A type that matches no case falls
     * to default, which shows the unknown string with the app icon.
     */
    void bindState(NotificationViewHolder holder, NotificationResponse notification) {
        String message;
        switch (NotificationType.findByType(notification.getType())) {
            case OVERSPEED_NOTIFICAION:
                message = activity.getResources().getString(R.string.ntf_vehicle_overSpeed);
                holder.stateText.setText(message);
                holder.stateIcon.setBackgroundResource(R.drawable.report_overspeed);
                break;
            case IGNITION_ON_NOTIFICATION:
                message = activity.getResources().getString(R.string.ntf_vehicle_started);
                holder.stateText.setText(message);
                holder.stateIcon.setBackgroundResource(R.drawable.started_vehicle);
                break;
            case IGNITION_OFF_NOTIFICATION:
                message = activity.getResources().getString(R.string.ntf_vehicle_stop);
                holder.stateText.setText(message);
                holder.stateIcon.setBackgroundResource(R.drawable.stopped_vehicle);
                break;
            case ACCHANGE_NOTIFICATION:
                // The check is case-sensitive on the server message: "AC ON" picks the on text and
                // icon, while "ac on", or any message without "ON", picks off.
                if (notification.getNotiMessage().contains("ON")) {
                    holder.stateIcon.setBackgroundResource(R.drawable.report_ac);
                    holder.stateText.setText(activity.getResources().getString(R.string.ntf_vehicle_ac_on));
                } else {
                    holder.stateIcon.setBackgroundResource(R.drawable.report_ac_off);
                    holder.stateText.setText(activity.getResources().getString(R.string.ntf_vehicle_ac_off));
                }
                break;
            case IDLE_NOTIFICATION:
                holder.stateText.setText(activity.getResources().getString(R.string.ntf_vehicle_idle));
                holder.stateIcon.setBackgroundResource(R.drawable.report_idle);
                break;
            case PANIC:
                holder.stateText.setText(activity.getResources().getString(R.string.Panic_button_is_pressed));
                holder.stateIcon.setBackgroundResource(R.drawable.panic_notiication);
                break;
            case BATTERY_DISCONNECTION:
                holder.stateText.setText(activity.getResources().getString(R.string.Battery_disconnected));
                holder.stateIcon.setBackgroundResource(R.drawable.battery_disconnected_noti);
                break;
            case GEO_FENCE_IN:
                holder.stateText.setText(activity.getResources().getString(R.string.Geo_fence_In));
                holder.stateIcon.setBackgroundResource(R.drawable.geofence_in);
                break;
            case GEO_FENCE_OUT:
                holder.stateText.setText(activity.getResources().getString(R.string.Geo_Fence_out));
                holder.stateIcon.setBackgroundResource(R.drawable.geofence_out);
                break;
            // Parked reuses the geofence-in icon and unparked the geofence-out icon; only their
            // strings differ from the geofence cases.
            case PARKED:
                holder.stateText.setText(activity.getResources().getString(R.string.vehicle_parked));
                holder.stateIcon.setBackgroundResource(R.drawable.geofence_in);
                break;
            case UNPARKED:
                holder.stateText.setText(activity.getResources().getString(R.string.vehicle_unparked));
                holder.stateIcon.setBackgroundResource(R.drawable.geofence_out);
                break;
            case DROWSINESS:
                holder.stateText.setText(activity.getResources().getString(R.string.drowsy));
                holder.stateIcon.setBackgroundResource(R.drawable.drowsiness_icon);
                break;
            case DISTRACTION:
                holder.stateText.setText(activity.getResources().getString(R.string.distracted));
                holder.stateIcon.setBackgroundResource(R.drawable.distracted_icon);
                break;
            case YAWNING:
                holder.stateText.setText(activity.getResources().getString(R.string.yawing));
                holder.stateIcon.setBackgroundResource(R.drawable.yawning_icon);
                break;
            case PHONE_USAGE:
                holder.stateText.setText(activity.getResources().getString(R.string.using_phone));
                holder.stateIcon.setBackgroundResource(R.drawable.phone_use_icon);
                break;
            case SMOKING:
                holder.stateText.setText(activity.getResources().getString(R.string.smoking));
                holder.stateIcon.setBackgroundResource(R.drawable.smoking_icon);
                break;
            // Driver absence shares the smoking icon with the SMOKING case.
            case DRIVER_ABSENCE:
                holder.stateText.setText(activity.getResources().getString(R.string.driver_absent));
                holder.stateIcon.setBackgroundResource(R.drawable.smoking_icon);
                break;
            default:
                holder.stateText.setText(activity.getResources().getString(R.string.unknown));
                holder.stateIcon.setBackgroundResource(R.mipmap.appicon);
        }
    }

    @Override
    public long getHeaderId(int position) {
        return 1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.notifications_list_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.headerText.setText("Yesterday");
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        NotificationViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.notifications_item, parent, false);
            holder = new NotificationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }
        NotificationResponse notification = items.get(position);

        // A fixed vehicle number from the constructor takes precedence; when it is null or empty,
        // the row shows the notification's own number.
        if (!TextUtils.isEmpty(vehicleNo)){
            holder.vehicleNoText.setText(vehicleNo);

        }else {
            holder.vehicleNoText.setText(notification.getVehicleNo());

        }

        holder.dateText.setText(notification.getNotiTime());
        // A null or empty address shows "Not found", so a recycled row never keeps the previous
        // row's address.
        holder.addressText.setText(TextUtils.isEmpty(notification.getAddress()) ? "Not found" : notification.getAddress());
        bindState(holder, notification);
        return convertView;
    }

    private class HeaderViewHolder {
        private TextView headerText;

        public HeaderViewHolder(View view) {
            headerText = view.findViewById(R.id.header_text);
        }
    }

    /**
     * Holds the five row views looked up once when a row is inflated; getView and bindState write
     * through them.
     */
    private class NotificationViewHolder {
        private TextView vehicleNoText;
        private TextView stateText;
        private ImageView stateIcon;
        private TextView addressText;
        private TextView dateText;

        public NotificationViewHolder(View convertView) {
            vehicleNoText = convertView.findViewById(R.id.notification_vehicle_no);
            stateText = convertView.findViewById(R.id.notification_state_condition);
            stateIcon = convertView.findViewById(R.id.notification_state_icon);
            addressText = convertView.findViewById(R.id.notification_address);
            dateText = convertView.findViewById(R.id.notification_date);
        }
    }
}
