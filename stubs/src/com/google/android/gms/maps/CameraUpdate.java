// Stand-in for Google Maps' CameraUpdate: a new camera position, or a target with an optional zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * The library's CameraUpdate is an opaque handle, while this stub keeps the position, target and
 * zoom in fields for GoogleMap.animateCamera to read.
 */
public final class CameraUpdate {
    final CameraPosition position;
    final LatLng target;
    final Float zoom;

    CameraUpdate(CameraPosition position, LatLng target, Float zoom) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
    }
}
