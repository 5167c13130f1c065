/*
 * Singleton that holds the current CarInfo and turns a region circled on the car image into a draw
 * query. init swaps the car and notifies the body change listener only when the body type text
 * differs. queryDraw builds a JSON body from the car, the chassis flag and the region edges, sends
 * it through MJSdkService, and reports start, success and failure to the single
 * OnDrawQueryListener. Without that listener, queryDraw does nothing.
 */
package com.mj.sdk.view;

import android.graphics.RectF;

import com.google.gson.Gson;
import com.mj.sdk.bean.CarInfo;
import com.mj.sdk.callback.QueryCallBack;
import com.mj.sdk.service.MJSdkService;

import java.util.HashMap;
import java.util.Map;

/**
 * 绘图查询管理：当前车辆、车身类型，按圈选区域查询配件
 */
public class DrawManager {
    private static final DrawManager instance = new DrawManager();
    private CarInfo carInfo;
    private OnDrawQueryListener onDrawQueryListener;
    private CarBodyChangeListener carBodyChangeListener;

    public interface CarBodyChangeListener {
        void onCarBodyChanged(String carBody);
    }

    public static DrawManager getInstance() {
        return instance;
    }

    public void init(CarInfo carInfo) {
        // Read before the car is replaced so the two can be compared. Null maps to "", so "SUV" to
        // "SUV" fires nothing, while null to "MPV" fires with "MPV".
        String oldBody = getCarBody();
        this.carInfo = carInfo;
        if (carBodyChangeListener != null && !oldBody.equals(getCarBody())) {
            carBodyChangeListener.onCarBodyChanged(getCarBody());
        }
    }

    /**
     * 车身类型，如 SUV、MPV、两厢5门；未知时为空串
     */
    public String getCarBody() {
        // A missing car or a missing body type both give "", so callers never see null.
        return carInfo == null || carInfo.getBody() == null ? "" : carInfo.getBody();
    }

    public void setOnDrawQueryListener(OnDrawQueryListener listener) {
        this.onDrawQueryListener = listener;
    }

    public void setOnCarBodyChangeLisener(CarBodyChangeListener listener) {
        this.carBodyChangeListener = listener;
    }

    /**
     * 按车身图片上的圈选区域（图片像素坐标）查询配件
     */
    void queryDraw(RectF region, boolean chassis) {
        // Package-private; ImageTouchHandler calls it when the finger lifts.
        if (onDrawQueryListener == null) return;
        // Runs before the request starts; without a token, onDrawQueryFailure follows straight
        // away.
        onDrawQueryListener.beforeQueryDraw();
        Map<String, Object> body = new HashMap<>();
        // A HashMap fixes no key order, so the JSON key order can vary between calls.
        body.put("carInfo", carInfo);
        body.put("chassis", chassis);
        body.put("left", region.left);
        body.put("top", region.top);
        body.put("right", region.right);
        body.put("bottom", region.bottom);
        MJSdkService.getInstance().queryPartsByDraw(new Gson().toJson(body), new QueryCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // The field is read when the response arrives, so a listener set in the meantime
                // gets the result.
                onDrawQueryListener.onDrawQuerySuccess(responseBody);
            }

            @Override
            public void onFail(Exception e) {
                onDrawQueryListener.onDrawQueryFailure(e);
            }
        });
    }
}
