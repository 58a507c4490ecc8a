/*
 * Every callback has an empty body, so a subclass overrides only the dialog events it needs.
 */
package app.core;

import android.content.DialogInterface;

import java.util.List;

/**
 * description : 底部弹出对话框点击回调监听
 */
public class DialogClickListener {

    public void onItemClick(BottomItem item) {
    }

    public void onCancel(List<BottomItem> itemList) {
    }

    public void onDismiss(DialogInterface dialog) {
    }
}
