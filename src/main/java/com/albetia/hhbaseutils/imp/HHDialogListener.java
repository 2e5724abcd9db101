/*
 * Callback for a dialog button click, given both the dialog and the view that was clicked.
 */
package com.albetia.hhbaseutils.imp;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框按钮的点击事件
 */
public interface HHDialogListener {
    void onClick(Dialog dialog, View view);
}
