// Stand-in for com.ypx.imagepicker.builder.MultiPickerBuilder (ImagePicker): with no gallery here, pick() and crop() hand back what the system picker gives.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.content.Intent;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.Set;

public class MultiPickerBuilder {
    private int maxCount = 9;
    private Set<MimeType> mimeTypes = MimeType.ofImage();

    public MultiPickerBuilder(IPickerPresenter presenter) {
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    // The gallery's look and camera cell: the system picker has its own, so these change nothing.
    public MultiPickerBuilder setColumnCount(int columnCount) {
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        return this;
    }

    public MultiPickerBuilder showCameraOnlyInAllMediaSet(boolean onlyInAllMediaSet) {
        return this;
    }

    public MultiPickerBuilder setPreview(boolean preview) {
        return this;
    }

    public MultiPickerBuilder setOriginal(boolean original) {
        return this;
    }

    public MultiPickerBuilder setSingleCropCutNeedTop(boolean needTop) {
        return this;
    }

    public MultiPickerBuilder cropSaveInDCIM(boolean saveInDCIM) {
        return this;
    }

    public MultiPickerBuilder cropStyle(int style) {
        return this;
    }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        // The system picker sets no count limit, so images beyond maxCount are dropped after the
        // pick returns; the library's gallery stops the user at the limit.
        ImagePicker.launch(activity, intent(maxCount > 1), maxCount, false, null, listener);
    }

    public void crop(Activity activity, OnImagePickCompleteListener listener) {
        ImagePicker.launch(activity, intent(false), 1, true, null, listener);
    }

    private Intent intent(boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType t : mimeTypes) types[i++] = t.mimeTypeName;
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        if (multiple) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        return intent;
    }
}
