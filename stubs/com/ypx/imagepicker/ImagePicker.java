// Stand-in for com.ypx.imagepicker.ImagePicker: picks images through the system picker and takes photos through the system camera.
package com.ypx.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public class ImagePicker {
    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    /** The photo is saved as fileName.jpg in the app's files folder. */
    public static void takePhoto(Activity activity, String fileName, boolean isCopyInDCIM, OnImagePickCompleteListener listener) {
        launch(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1, false, fileName, listener);
    }

    public static void launch(Activity activity, Intent request, int maxCount, boolean crop, String photoName, OnImagePickCompleteListener listener) {
        PickerFragment.launch(activity, request, maxCount, crop, photoName, listener);
    }
}
