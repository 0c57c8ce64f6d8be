package app.pay.dialog.view;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * What DialogHelper2.buildDialog makes a CommonDialog from: texts, colours and clicks of the
 * cancel, confirm and single buttons, title and subtitle, width in dp and theme.
 */
public class DialogParams {
    public WeakReference<Activity> activityRef;
    public String title;
    public String subtitle;
    public int subtitleColor;
    public String cancelText;
    public int cancelColor;
    public boolean cancelBold;
    public View.OnClickListener cancelClick;
    public String confirmText;
    public int confirmColor;
    public boolean confirmBold;
    public View.OnClickListener confirmClick;
    public String singleText;
    public int singleColor;
    public boolean singleBold;
    public View.OnClickListener singleClick;
    public int width;
    public int height;
    public int styleRes;
}
