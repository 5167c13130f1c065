// Stand-in for the mini-program container's map interface (IAMap), which its map implementations fill in.
package com.alibaba.ariver.commonability.map.sdk.api;

import android.graphics.Bitmap;
import android.location.Location;
import android.util.Pair;
import android.view.View;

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
import com.alibaba.ariver.commonability.map.sdk.api.model.IPoi;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolygon;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolygonOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolyline;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolylineOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.ITileOverlay;
import com.alibaba.ariver.commonability.map.sdk.api.model.ITileOverlayOptions;

import java.util.List;

public interface IAMap<T> {
	interface IOnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	interface ILocationSource {
		void activate(IOnLocationChangedListener listener);
	}

	interface IOnInfoWindowClickListener {
		void onInfoWindowClick(IMarker marker);
	}

	interface IInfoWindowAdapter {
		View getInfoWindow(IMarker marker);
	}

	interface IOnMapLoadedListener {
		void onMapLoaded();
	}

	interface IOnMapScreenShotListener {
		void onMapScreenShot(Bitmap bitmap);
	}

	interface IOnCameraChangeListener {
		void onCameraChange(ICameraPosition position);

		void onCameraChangeFinish(ICameraPosition position);
	}

	interface IOnMarkerClickListener {
		boolean onMarkerClick(IMarker marker);
	}

	interface IOnMapClickListener {
		void onMapClick(ILatLng latLng);
	}

	interface IOnPOIClickListener {
		void onPOIClick(IPoi poi);
	}

	interface IOnMarkerDragListener {
		void onMarkerDrag(IMarker marker);

		void onMarkerDragEnd(IMarker marker);

		void onMarkerDragStart(IMarker marker);
	}

	interface ICancelableCallback {
	}

	interface ICustomRender {
	}

	void setMyLocationStyle(IMyLocationStyle style);

	void setLocationSource(ILocationSource locationResource);

	void setOnInfoWindowClickListener(IOnInfoWindowClickListener listener);

	void setInfoWindowAdapter(IInfoWindowAdapter adapter);

	void setTrafficEnabled(boolean enable);

	void showMapText(boolean enable);

	IProjection getProjection();

	void setMyLocationEnabled(boolean myLocationEnabled);

	IUiSettings getUiSettings();

	void moveCamera(ICameraUpdate update);

	void animateCamera(ICameraUpdate cameraUpdate);

	IPolygon addPolygon(IPolygonOptions options);

	IPolyline addPolyline(IPolylineOptions options);

	void setOnMapLoadedListener(IOnMapLoadedListener listener);

	IMarker addMarker(IMarkerOptions options);

	IGroundOverlay addGroundOverlay(IGroundOverlayOptions options);

	ITileOverlay addTileOverlay(ITileOverlayOptions options);

	ICameraPosition getCameraPosition();

	ICircle addCircle(ICircleOptions options);

	void stopAnimation();

	List<IMarker> getMapScreenMarkers();

	void clear();

	void getMapScreenShot(IOnMapScreenShotListener listener);

	void setOnCameraChangeListener(IOnCameraChangeListener listener);

	void setOnMarkerClickListener(IOnMarkerClickListener listener);

	void setOnMapClickListener(IOnMapClickListener listener);

	void setOnPOIClickListener(IOnPOIClickListener listener);

	void setOnMarkerDragListener(IOnMarkerDragListener listener);

	void setMapStatusLimits(ILatLngBounds bounds);

	void animateCamera(ICameraUpdate update, ICancelableCallback callback);

	void animateCamera(ICameraUpdate update, long duration, ICancelableCallback callback);

	int LOCATION_TYPE_LOCATE();

	int MAP_TYPE_NORMAL();

	int MAP_TYPE_SATELLITE();

	int MAP_TYPE_NIGHT();

	int MAP_TYPE_NAVI();

	int MAP_TYPE_BUS();

	Pair<Float, ILatLng> calculateZoomToSpanLevel(int width, int height, int minBoundWidth, int minBoundHeight, ILatLng southwest, ILatLng northeast);

	void setCustomMapStyle(ICustomMapStyleOptions customMapStyleOptions);

	void setCustomMapStyleID(String styleId);

	void setCustomMapStylePath(String stylePath);

	void setCustomRender(ICustomRender customRender);

	void setCustomTextureResourcePath(String texturePath);

	float getScalePerPixel();

	void setMapCustomEnable(boolean enable);

	int getMapType();

	void setMapType(int type);

	float getMinZoomLevel();

	void setMinZoomLevel(float zoomLevel);

	float getMaxZoomLevel();

	void setMaxZoomLevel(float zoomLevel);

	void setRenderMode(int renderMode);

	void setMyLocationType(int locationType);

	void setPointToCenter(int x, int y);
}
