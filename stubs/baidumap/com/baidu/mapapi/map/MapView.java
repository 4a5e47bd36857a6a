// Stand-in for the Baidu Map SDK (not served by any registry): only the members this app calls.
// A plain view: a map surface plus logo, zoom-control and scale placeholders as children 0..3.
// The surface draws no map; it shows the markers one under another (their icon view, or their icon
// drawable), and tapping one reports it as a marker tap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final View zoomControls;
    private final LinearLayout surface;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new LinearLayout(context);
        surface.setOrientation(LinearLayout.VERTICAL);
        addView(surface);
        addView(new View(context));
        zoomControls = new View(context);
        addView(zoomControls);
        addView(new View(context));
        map = new BaiduMap(this);
    }

    /** Like the SDK's map surface, the map takes all the room it is offered, whatever its markers need. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(fill(widthMeasureSpec), fill(heightMeasureSpec));
    }

    private static int fill(int spec) {
        return MeasureSpec.getMode(spec) == MeasureSpec.AT_MOST
                ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(spec), MeasureSpec.EXACTLY) : spec;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows the markers among the overlays, in the order they lie (the last on top). */
    void showMarkers(List<Overlay> overlays) {
        surface.removeAllViews();
        for (Overlay overlay : overlays) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            final Marker marker = (Marker) overlay;
            BitmapDescriptor icon = marker.getIcon();
            View shown = icon == null ? null : icon.view;
            if (shown == null) {
                ImageView image = new ImageView(getContext());
                if (icon != null && icon.resourceId != 0) {
                    image.setImageResource(icon.resourceId);
                }
                shown = image;
            } else if (shown.getParent() instanceof ViewGroup) {
                ((ViewGroup) shown.getParent()).removeView(shown);
            }
            shown.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.markerTapped(marker);
                }
            });
            surface.addView(shown, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
