/*
 * Adapts a Baidu BaiduMap to the platform-neutral IAMap interface, so callers work with I-prefixed
 * wrappers instead of Baidu types. Each add method unwraps an options wrapper with getSDKNode(),
 * type-checks it against the matching Baidu options class, adds the overlay and wraps the result.
 * Listener setters wrap IAMap callbacks in Baidu callbacks and convert Baidu objects (MapStatus,
 * Marker, LatLng, MapPoi) into wrappers on each event. Marker snippets are kept in a map keyed by
 * Baidu marker id, so every fresh MarkerImpl built for an event can get its snippet back. The
 * wrapped map may be null, and most calls then return null or do nothing.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.baidu;

import android.graphics.Bitmap;
import android.location.Location;
import android.util.Pair;
import android.view.View;

import com.alibaba.ariver.commonability.map.sdk.api.IAMap;
import com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate;
import com.alibaba.ariver.commonability.map.sdk.api.IProjection;
import com.alibaba.ariver.commonability.map.sdk.api.IUiSettings;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICameraPosition;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICircle;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICircleOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICustomMapStyleOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.IGroundOverlay;
import com.alibaba.ariver.commonability.map.sdk.api.model.IGroundOverlayOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng;
import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLngBounds;
import com.alibaba.ariver.commonability.map.sdk.api.model.IMarker;
import com.alibaba.ariver.commonability.map.sdk.api.model.IMarkerOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.IMyLocationStyle;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolygon;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolygonOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolyline;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolylineOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.ITileOverlay;
import com.alibaba.ariver.commonability.map.sdk.api.model.ITileOverlayOptions;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.CameraPositionImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.CircleImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.GroundOverlayImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.LatLngImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.MarkerImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.MarkerOptionsImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.PoiImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.PolygonImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.PolylineImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.TileOverlayImpl;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.GroundOverlay;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.TileOverlay;
import com.baidu.mapapi.map.TileOverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * mSDKNode comes from BaiduMapSDKNode and can be null, so most methods test it first and quietly
 * return null or 0 rather than throw.
 */
public class BaiduMapImpl extends BaiduMapSDKNode<BaiduMap> implements IAMap<BaiduMap> {

    private static final String TAG ="BaiduMapImpl";

    /**
     * Never read or written by the methods in this class.
     */
    protected List<MarkerImpl> mMarkerList = new CopyOnWriteArrayList<>();
    /**
     * Set only once the map exists; setLocationSource returns early without storing anything when
     * mSDKNode is null.
     */
    protected IAMap.ILocationSource mLocationResource;
    /**
     * Read at click time by the listener that getInfoWindow attaches, so a listener set after the
     * window was built is still used.
     */
    protected IAMap.IOnInfoWindowClickListener mInfoWindowClickListener;
    /**
     * Consulted by getInfoWindow; while it is null, getInfoWindow returns null.
     */
    protected IAMap.IInfoWindowAdapter mInfoWindowAdapter;
    /**
     * Cached by getUiSettings so every call after the first returns the same wrapper.
     */
    protected UiSettingsImpl mUiSettings;
    /**
     * Holds camera runnables queued by moveCamera and animateCamera while mSDKNode is null;
     * nothing in this class runs them.
     */
    protected List<Runnable> mPendingActions = new CopyOnWriteArrayList<>();
    /**
     * Snippet text keyed by Baidu marker id, filled by addMarker and read by the marker click
     * listener to put the snippet back on the new wrapper it builds.
     */
    protected ConcurrentHashMap<String, String> mSnippet = new ConcurrentHashMap<>();

    public BaiduMapImpl(BaiduMap sdkNode) {
        super(sdkNode);
    }

    @Override
    public void setMyLocationStyle(IMyLocationStyle style) {
        // Only logs when the map is missing; a non-null map is left unchanged.
        if (mSDKNode == null) {
            RVLogger.e(TAG, "setMyLocationStyle: map not ready");
        }
    }

    @Override
    public void setLocationSource(IAMap.ILocationSource locationResource) {
        if (mSDKNode == null) {
            return;
        }
        // Stored before activation, and also when null, which clears the previous source.
        this.mLocationResource = locationResource;
        if (locationResource != null) {
            RVLogger.d("map-debug","BaiduMapImpl setLocationSource() mLocationResource.activate()");
            // The listener handed to the source only logs each location update.
            locationResource.activate(new IOnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    RVLogger.d("map-debug","BaiduMapImpl setLocationSource() onLocationChanged()");
                }
            });
        }
    }

    @Override
    public void setOnInfoWindowClickListener(IAMap.IOnInfoWindowClickListener listener) {
        if (mSDKNode == null) {
            return;
        }
        // A null listener leaves the previously stored one in place rather than clearing it.
        if (listener != null) {
            this.mInfoWindowClickListener = listener;
        }
    }

    @Override
    public void setInfoWindowAdapter(IAMap.IInfoWindowAdapter adapter) {
        if (mSDKNode == null) {
            return;
        }
        // Unlike the click listener, a null adapter here clears the stored adapter.
        if (adapter == null) {
            this.mInfoWindowAdapter = null;
        } else {
            this.mInfoWindowAdapter = adapter;
        }
    }

    @Override
    public void setTrafficEnabled(boolean enable) {
        if (mSDKNode != null) {
            mSDKNode.setTrafficEnabled(enable);
        }
    }

    @Override
    public void showMapText(boolean enable) {
        if (mSDKNode != null) {
            // Text visibility maps onto Baidu's POI display switch.
            mSDKNode.showMapPoi(enable);
        }
    }

    @Override
    public IProjection getProjection() {
        if (mSDKNode != null) {
            Projection projection = mSDKNode.getProjection();
            if (projection != null) {
                // A new wrapper is built on each call, so callers should not compare projections
                // by identity.
                return new ProjectionImpl(projection);
            }
        }
        return null;
    }

    @Override
    public void setMyLocationEnabled(boolean myLocationEnabled) {
        if (mSDKNode != null) {
            // Throwable is caught so an SDK failure is only logged and never reaches the caller.
            try {
                mSDKNode.setMyLocationEnabled(myLocationEnabled);
                if (myLocationEnabled) {
                    // NORMAL mode with direction enabled and no custom icon, applied only when
                    // turning the layer on; turning it off leaves the last configuration in place.
                    MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
                    mSDKNode.setMyLocationConfiguration(config);
                }
            } catch (Throwable e) {
                RVLogger.e(TAG, e);
            }
        }
        if (mSDKNode == null) {
            RVLogger.e(TAG, "setMyLocationEnabled: map not ready");
        }
    }

    @Override
    public IUiSettings getUiSettings() {
        if (mSDKNode == null) {
            RVLogger.e(TAG,"getUiSettings: map not ready");
            return null;
        }
        // Built once, on the first call made after the map exists, and reused afterwards.
        if (mUiSettings == null && mSDKNode != null) {
            UiSettings sdkNode = mSDKNode.getUiSettings();
            if (sdkNode != null) {
                mUiSettings = new UiSettingsImpl(sdkNode);
            }
        }
        return mUiSettings;
    }

    @Override
    public void moveCamera(ICameraUpdate update) {
        // The runnable checks mSDKNode again because it may run from the pending queue later, when
        // the map state can differ from now.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode == null) {
                    return;
                }
                if (update != null) {
                    Object sdkNode = update.getSDKNode();
                    // Updates whose SDK node is not a Baidu MapStatusUpdate are silently ignored.
                    if (sdkNode instanceof MapStatusUpdate) {
                        mSDKNode.setMapStatus((MapStatusUpdate) sdkNode);
                    }
                }
            }
        };

        // While the map is not ready the move is logged and queued instead of dropped.
        if (mSDKNode == null) {
            RVLogger.e(TAG,"moveCamera: map not ready");
            mPendingActions.add(r);
        } else {
            r.run();
        }
    }

    @Override
    public void animateCamera(ICameraUpdate cameraUpdate) {
        // Same queue-or-run pattern as moveCamera, but animated via animateMapStatus.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode == null) {
                    return;
                }
                if (cameraUpdate != null) {
                    Object sdkNode = cameraUpdate.getSDKNode();
                    if (sdkNode instanceof MapStatusUpdate) {
                        mSDKNode.animateMapStatus((MapStatusUpdate) sdkNode);
                    }
                }
            }
        };

        if (mSDKNode == null) {
            RVLogger.e(TAG,"animateCamera: map not ready");
            mPendingActions.add(r);
        } else {
            r.run();
        }
    }

    @Override
    public IPolygon addPolygon(IPolygonOptions options) {
        if (mSDKNode == null || options == null) {
            return null;
        }
        Object sdkNode = options.getSDKNode();
        // addOverlay returns a general Overlay, so the cast to Polygon relies on the options being
        // PolygonOptions, which this check ensures.
        if (sdkNode instanceof PolygonOptions) {
            Polygon polygon = (Polygon) mSDKNode.addOverlay((PolygonOptions) sdkNode);
            if (polygon != null) {
                return new PolygonImpl(polygon);
            }
        }
        return null;
    }

    @Override
    public IPolyline addPolyline(IPolylineOptions options) {
        if (mSDKNode == null || options == null) {
            return null;
        }
        Object sdkNode = options.getSDKNode();
        if (sdkNode instanceof PolylineOptions) {
            // As for polygons, the PolylineOptions check is what makes the cast to Polyline hold.
            Polyline polyline = (Polyline) mSDKNode.addOverlay((PolylineOptions) sdkNode);
            if (polyline != null) {
                return new PolylineImpl(polyline);
            }
        }
        return null;
    }

        @Override
        public void setOnMapLoadedListener(IAMap.IOnMapLoadedListener listener) {
            if (mSDKNode != null) {
                if (listener == null) {
                    return;
                }
                mSDKNode.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        listener.onMapLoaded();
                    }
                });
            }
        }


    @Override
    public IMarker addMarker(IMarkerOptions options) {
        if (mSDKNode == null || options == null) {
            return null;
        }
        // Options from another SDK, or a null SDK node, give a null marker.
        Object sdkNode = options.getSDKNode();
        if (sdkNode instanceof MarkerOptions) {
            Marker marker = (Marker) mSDKNode.addOverlay((MarkerOptions) sdkNode);
            if (marker != null) {
                String snipped = null;
                // The snippet is only carried over when the options are this package's
                // MarkerOptionsImpl, since that is where mSnippet lives.
                if (options instanceof MarkerOptionsImpl) {
                    snipped = ((MarkerOptionsImpl) options).mSnippet;
                    // Without a snippet or an id nothing is stored, and a later click returns a
                    // marker whose snippet comes from mSnippet.get, which gives null.
                    if (snipped != null && marker.getId() != null) {
                        mSnippet.put(marker.getId(), snipped);
                    }
                }
                // The wrapper gets this map so it can reach shared state such as getInfoWindow.
                MarkerImpl markerImpl = new MarkerImpl(marker, this);
                if (snipped != null) {
                    markerImpl.setSnippet(snipped);
                }
                return markerImpl;
            }
        }
        return null;
    }

    @Override
    public IGroundOverlay addGroundOverlay(IGroundOverlayOptions options) {
        if (mSDKNode == null || options == null) {
            return null;
        }
        Object sdkNode = options.getSDKNode();
        if (sdkNode instanceof GroundOverlayOptions) {
            GroundOverlay overlay = (GroundOverlay) mSDKNode.addOverlay((GroundOverlayOptions) sdkNode);
            if (overlay != null) {
                return new GroundOverlayImpl(overlay);
            }
        }
        return null;
    }

    @Override
    public ITileOverlay addTileOverlay(ITileOverlayOptions options) {
        // Tile layers go through addTileLayer rather than addOverlay, so no cast is needed.
        if (mSDKNode != null && options != null) {
            Object sdkNode = options.getSDKNode();
            if (sdkNode instanceof TileOverlayOptions) {
                TileOverlay overlay = mSDKNode.addTileLayer((TileOverlayOptions) sdkNode);
                if (overlay != null) {
                    return new TileOverlayImpl(overlay);
                }
            }
        }
        return null;
    }

    @Override
    public ICameraPosition getCameraPosition() {
        if (mSDKNode != null) {
            MapStatus status = mSDKNode.getMapStatus();
            if (status != null) {
                // Null is returned when the map or its status is missing, never an empty position.
                return new CameraPositionImpl(status);
            }
        }
        return null;
    }

    @Override
    public ICircle addCircle(ICircleOptions options) {
        if (mSDKNode == null || options == null) {
            return null;
        }
        Object sdkNode = options.getSDKNode();
        if (sdkNode instanceof CircleOptions) {
            // The CircleOptions check makes the cast of the returned overlay to Circle hold.
            Circle circle = (Circle) mSDKNode.addOverlay((CircleOptions) sdkNode);
            if (circle != null) {
                return new CircleImpl(circle);
            }
        }
        return null;
    }

        @Override
        public void stopAnimation() {

        }

    @Override
    public List<IMarker> getMapScreenMarkers() {
        if (mSDKNode != null) {
            ArrayList<IMarker> markerImpls = new ArrayList<>();
            // Markers are chosen by the visible bounds of the current map status. The result is an
            // empty list when none match, and null only when the map is not ready.
            MapStatus status = mSDKNode.getMapStatus();
            List<Marker> list = status != null ? mSDKNode.getMarkersInBounds(status.bound) : null;
            if (list != null) {
                for (Marker marker : list) {
                    if (marker != null) {
                        // Each marker gets a new wrapper, and no snippet is restored here, unlike
                        // the click listener.
                        markerImpls.add(new MarkerImpl(marker, this));
                    }
                }
            }
            return markerImpls;
        }
        return null;
    }

    @Override
    public void clear() {
        if (mSDKNode != null) {
            // Removes everything on the Baidu map; mSnippet and the other local state are not
            // touched.
            mSDKNode.clear();
        }
    }

    @Override
    public void getMapScreenShot(final IAMap.IOnMapScreenShotListener listener) {
        if (mSDKNode != null) {
            if (listener == null) {
                // Without a listener the snapshot is still requested, with no callback to receive
                // it.
                mSDKNode.snapshot(null);
                return;
            }
            mSDKNode.snapshot(new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    listener.onMapScreenShot(bitmap);
                }
            });
        }
    }

    @Override
    public void setOnCameraChangeListener(final IAMap.IOnCameraChangeListener listener) {
        if (mSDKNode != null) {
            if (listener == null) {
                this.mSDKNode.setOnMapStatusChangeListener(null);
                return;
            }
            // Only the change and finish events are forwarded; both start overloads are ignored.
            this.mSDKNode.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus) {
                }

                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
                }

                @Override
                public void onMapStatusChange(MapStatus mapStatus) {
                    // A null status is passed on as a null position, not dropped, so the listener
                    // must handle null.
                    if (mapStatus == null) {
                        listener.onCameraChange(null);
                    } else {
                        listener.onCameraChange(new CameraPositionImpl(mapStatus));
                    }
                }

                @Override
                public void onMapStatusChangeFinish(MapStatus mapStatus) {
                    if (mapStatus == null) {
                        listener.onCameraChangeFinish(null);
                    } else {
                        listener.onCameraChangeFinish(new CameraPositionImpl(mapStatus));
                    }
                }
            });
        }
    }

    @Override
    public void setOnMarkerClickListener(final IAMap.IOnMarkerClickListener listener) {
        if (mSDKNode != null) {
            if (listener == null) {
                this.mSDKNode.setOnMarkerClickListener(null);
                return;
            }
            this.mSDKNode.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (marker != null) {
                        // A new wrapper per click, so identity differs from the one addMarker
                        // returned; the snippet is restored from mSnippet by marker id.
                        final MarkerImpl markerImpl = new MarkerImpl(marker, BaiduMapImpl.this);
                        markerImpl.setSnippet(mSnippet.get(marker.getId()));
                        // The listener's result is returned to Baidu as whether the click was
                        // handled.
                        return listener.onMarkerClick(markerImpl);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void setOnMapClickListener(final IAMap.IOnMapClickListener listener) {
        if (mSDKNode != null) {
            if (listener == null) {
                this.mSDKNode.setOnMapClickListener(null);
                return;
            }
            // Baidu has one map click slot shared by map and POI clicks, so setting this replaces
            // any listener from setOnPOIClickListener, and a null listener here clears both.
            this.mSDKNode.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    if (latLng != null) {
                        listener.onMapClick(new LatLngImpl(latLng));
                    }
                }

                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    // POI taps are not forwarded by this listener and report not handled.
                    return false;
                }
            });
        }
    }

    @Override
    public void setOnPOIClickListener(final IAMap.IOnPOIClickListener listener) {
        if (mSDKNode != null) {
            if (listener == null) {
                this.mSDKNode.setOnMapClickListener(null);
                return;
            }
            // Uses the same Baidu slot as setOnMapClickListener, so it replaces that listener and
            // plain map clicks are ignored while it is set.
            this.mSDKNode.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {

                }

                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    if (mapPoi != null) {
                        listener.onPOIClick(new PoiImpl(mapPoi));
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void setOnMarkerDragListener(final IAMap.IOnMarkerDragListener listener) {
        if (mSDKNode != null) {
            if (listener == null) {
                this.mSDKNode.setOnMarkerDragListener(null);
                return;
            }
            // Every drag phase builds a new MarkerImpl; a null marker from the SDK is skipped, not
            // forwarded.
            this.mSDKNode.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDrag(Marker marker) {
                    if (marker != null) {
                        listener.onMarkerDrag(new MarkerImpl(marker, BaiduMapImpl.this));
                    }
                }

                @Override
                public void onMarkerDragEnd(Marker marker) {
                    if (marker != null) {
                        listener.onMarkerDragEnd(new MarkerImpl(marker, BaiduMapImpl.this));
                    }
                }

                @Override
                public void onMarkerDragStart(Marker marker) {
                    if (marker != null) {
                        listener.onMarkerDragStart(new MarkerImpl(marker, BaiduMapImpl.this));
                    }
                }
            });
        }
    }

    @Override
    public void setMapStatusLimits(ILatLngBounds bounds) {
        if (mSDKNode != null) {
            // A null bounds removes the limit; bounds whose SDK node is not a Baidu LatLngBounds
            // are ignored.
            if (bounds == null) {
                mSDKNode.setMapStatusLimits(null);
                return;
            }
            Object sdkNode = bounds.getSDKNode();
            if (sdkNode instanceof LatLngBounds) {
                mSDKNode.setMapStatusLimits((LatLngBounds) sdkNode);
            }
        }
    }

    @Override
    public void animateCamera(ICameraUpdate update, ICancelableCallback callback) {
        if (mSDKNode == null || update == null) {
            return;
        }
        Object sdkNode = update.getSDKNode();
        // Animates with the SDK's default duration; the callback argument is not passed to Baidu.
        if (sdkNode instanceof MapStatusUpdate) {
            mSDKNode.animateMapStatus((MapStatusUpdate) sdkNode);
        }

    }

    @Override
    public void animateCamera(ICameraUpdate update, long duration, ICancelableCallback callback) {
        if (mSDKNode == null || update == null) {
            return;
        }
        Object sdkNode = update.getSDKNode();
        if (sdkNode instanceof MapStatusUpdate) {
            // The (int) cast keeps only the low 32 bits, so durations above Integer.MAX_VALUE wrap
            // to wrong or negative values.
            mSDKNode.animateMapStatus((MapStatusUpdate) sdkNode,(int)duration);
        }
    }

        @Override
        public int LOCATION_TYPE_LOCATE() {
            return 1;
        }

        @Override
        public int MAP_TYPE_NORMAL() {
            return 1;
        }

        @Override
        public int MAP_TYPE_SATELLITE() {
            return 2;
        }

        @Override
        public int MAP_TYPE_NIGHT() {
            return 3;
        }

        @Override
        public int MAP_TYPE_NAVI() {
            return 4;
        }

        @Override
        public int MAP_TYPE_BUS() {
            return 5;
        }

    @Override
    public Pair<Float, ILatLng> calculateZoomToSpanLevel(int width, int height, int minBoundWidth, int minBoundHeight, ILatLng southwest, ILatLng northeast) {
        return null;
    }

    @Override
    public void setCustomMapStyle(ICustomMapStyleOptions customMapStyleOptions) {

    }

    @Override
    public void setCustomMapStyleID(String styleId) {

    }

    @Override
    public void setCustomMapStylePath(String stylePath) {

    }

    @Override
    public void setCustomRender(ICustomRender customRender) {

    }

    @Override
    public void setCustomTextureResourcePath(String texturePath) {

    }

    @Override
    public float getScalePerPixel() {
        return 0;
    }

    @Override
    public void setMapCustomEnable(boolean enable) {

    }

    @Override
    public int getMapType() {
        // Returns 0 when there is no map.
        return mSDKNode!=null? mSDKNode.getMapType():0;
    }

    @Override
    public void setMapType(int type) {
        // The type code is passed to Baidu without range checks.
        if(mSDKNode!=null) {
          mSDKNode.setMapType(type);
        }
    }

        @Override
        public float getMinZoomLevel() {
            // Returns 0 when there is no map, which callers cannot tell apart from a real minimum
            // of 0.
            return mSDKNode!=null?mSDKNode.getMinZoomLevel():0;
        }

        @Override
        public void setMinZoomLevel(float zoomLevel) {
            if (mSDKNode != null) {
              // Baidu only sets both limits together, so the current max is read back and kept;
              // for example with max 21, setMinZoomLevel(5) calls setMaxAndMinZoomLevel(21, 5).
              mSDKNode.setMaxAndMinZoomLevel(mSDKNode.getMaxZoomLevel(), zoomLevel);
            }
        }

        @Override
        public float getMaxZoomLevel() {
          return mSDKNode!=null?mSDKNode.getMaxZoomLevel():0;
        }

    @Override
    public void setMaxZoomLevel(float zoomLevel) {
        if(mSDKNode!=null) {
            // Mirrors setMinZoomLevel: setMaxZoomLevel(18) with min 4 calls
            // setMaxAndMinZoomLevel(18, 4).
            mSDKNode.setMaxAndMinZoomLevel(zoomLevel,mSDKNode.getMinZoomLevel());
        }
    }

    @Override
    public void setRenderMode(int renderMode) {

    }

    @Override
    public void setMyLocationType(int locationType) {

    }

    @Override
    public void setPointToCenter(int x, int y) {

    }

    /**
     * Builds the Baidu info window for a marker from the adapter's view; returns null when there
     * is no adapter or the marker position is not a LatLngImpl. The marker must be non-null and
     * the adapter must return a view.
     */
    public InfoWindow getInfoWindow(final IMarker marker) {
        if (mInfoWindowAdapter != null) {
            View mInfoWindow = mInfoWindowAdapter.getInfoWindow(marker);
            ILatLng position = marker.getPosition();
            if (position instanceof LatLngImpl) {
                // The click listener reads mInfoWindowClickListener when the click happens, not
                // when the window is built.
                mInfoWindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mInfoWindowClickListener != null) {
                            mInfoWindowClickListener.onInfoWindowClick(marker);
                        }
                        // Reports the click to the auto-track helper after the listener runs.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // negative y offset places the window above the marker
                InfoWindow infoWindow = new InfoWindow(mInfoWindow,
                    ((LatLngImpl) position).getSDKNode(), -100);
                // A new InfoWindow is built on each call; the view's click listener is replaced
                // every time.
                return infoWindow;
            }
        }

        return null;
    }

}
