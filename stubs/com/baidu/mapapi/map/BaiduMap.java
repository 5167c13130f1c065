// Stand-in for the Baidu SDK's BaiduMap (com.baidu.mapapi.map): the map controller; with no map service it draws nothing but keeps its overlays, markers and state.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChangeStart(MapStatus status, int reason);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMarkerDragListener {
		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);

		void onMarkerDragStart(Marker marker);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface SnapshotReadyCallback {
		void onSnapshotReady(Bitmap snapshot);
	}

	final List<Overlay> overlays = new CopyOnWriteArrayList<>();
	private final View view;
	private final UiSettings uiSettings = new UiSettings();
	private MapStatus mapStatus = new MapStatus(null, 12);
	private LatLngBounds statusLimit;
	private int mapType = MAP_TYPE_NORMAL;
	private float minZoom = 4, maxZoom = 21;
	private InfoWindow infoWindow;
	private MyLocationData myLocationData;
	private MyLocationConfiguration myLocationConfiguration;
	private boolean myLocationEnabled;
	private OnMapClickListener onMapClickListener;
	private OnMapStatusChangeListener onMapStatusChangeListener;
	private OnMarkerClickListener onMarkerClickListener;
	private OnMarkerDragListener onMarkerDragListener;

	BaiduMap(View view) {
		this.view = view;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	/**
	 * Ignores the options and returns a bare layer, while the SDK adds the tiles it describes.
	 */
	public TileOverlay addTileLayer(TileOverlayOptions options) {
		return new TileOverlay();
	}

	public void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
		infoWindow = null;
	}

	/** The markers inside the bounds; none when there are no bounds. */
	public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
		List<Marker> markers = new ArrayList<>();
		for (Overlay overlay : overlays) {
			if (bounds != null && overlay instanceof Marker && ((Marker) overlay).position != null && bounds.contains(((Marker) overlay).position)) {
				markers.add((Marker) overlay);
			}
		}
		return markers;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
	}

	/**
	 * Applies the change at once and fires no status listener, unlike the SDK, which animates it.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void animateMapStatus(MapStatusUpdate update, int durationMs) {
		setMapStatus(update);
	}

	public LatLngBounds getMapStatusLimit() {
		return statusLimit;
	}

	public void setMapStatusLimits(LatLngBounds bounds) {
		statusLimit = bounds;
	}

	public int getMapType() {
		return mapType;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public float getMinZoomLevel() {
		return minZoom;
	}

	public float getMaxZoomLevel() {
		return maxZoom;
	}

	public void setMaxAndMinZoomLevel(float max, float min) {
		maxZoom = max;
		minZoom = min;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * Returns an empty object with no conversions, unlike the SDK's projection of the current
	 * view.
	 */
	public Projection getProjection() {
		return new Projection();
	}

	/**
	 * Does nothing here; the SDK turns the traffic layer on or off.
	 */
	public void setTrafficEnabled(boolean enabled) {
	}

	public void showMapPoi(boolean show) {
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		setMyLocationConfiguration(configuration);
	}

	/**
	 * The listeners below are only stored; no click, drag or status event ever reaches them here.
	 */
	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		onMapStatusChangeListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		onMarkerDragListener = listener;
	}

	/** Nothing is drawn here, so the map is loaded at once. */
	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		if (callback != null) {
			callback.onMapLoaded();
		}
	}

	/** A blank image of the map view's size: the stand-in draws no map. */
	public void snapshot(SnapshotReadyCallback callback) {
		if (callback != null) {
			callback.onSnapshotReady(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
		}
	}
}
