/*
 * Binds a bottom sheet item view that the caller already has to its layout, icon and title
 * children. Nothing is inflated and the root is not kept, so there is no getRoot.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sntrackerpro.gps.R;

public final class BottomSheetItemBinding {
    public final View itemLayout;
    public final ImageView itemIcon;
    public final TextView itemTitle;

    private BottomSheetItemBinding(View root) {
        itemLayout = root.findViewById(R.id.item_layout);
        itemIcon = root.findViewById(R.id.item_icon);
        itemTitle = root.findViewById(R.id.item_title);
    }

    public static BottomSheetItemBinding bind(View view) {
        return new BottomSheetItemBinding(view);
    }
}
