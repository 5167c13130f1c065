// Stand-in for com.ypx.imagepicker.presenter.IPickerPresenter (ImagePicker): the app's look of the picker; with the system picker in use, nothing is asked of it.
package com.ypx.imagepicker.presenter;

import java.io.Serializable;

public interface IPickerPresenter extends Serializable {
}
