/*
 * Builds and shows AlertDialog and ProgressDialog instances through many overloads that resolve
 * resource ids to strings and funnel into a few builder methods. Each builder first checks whether
 * the Context is an Activity that is finishing, and if so returns null without showing anything,
 * so callers must accept a null result. Titles come from R.string.app_name_title in most String
 * paths and from R.string.app_name in several id paths, so the same text can appear under
 * different titles depending on the overload chosen.
 */
package com.zenvirio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zenvirio.R;

public class DialogUtil {
    public static Dialog showIconDialog(Context context, String name, String msg, DialogInterface.OnClickListener listener) {
        Dialog dialog = null;
        // The negated condition gives the same rule as the other builders: skip and return null
        // when the Activity is finishing. This dialog stays cancelable, and its 取消 button has no
        // listener, so a tap only closes it.
        if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage(msg).setTitle(R.string.app_name_title);
            builder.setPositiveButton(name, listener);
            builder.setNegativeButton("取消", null);
            dialog = builder.create();
            // show() is called before returning, so callers get a dialog already on screen and
            // close it with dismissDialog.
            dialog.show();
        }
        return dialog;
    }

    public static Dialog showDialog(Context context, int nameId, int msgId, DialogInterface.OnClickListener listener) {
        // nameId becomes the positive button label, not the title.
        return showIconDialog(context, context.getString(nameId), context.getString(msgId), listener);
    }

    public static Dialog showDialog(Context context, int msgId, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
        String msg = context.getString(msgId);
        // Passing null as the fourth argument selects the six-argument String overload, whose
        // empty-label rule then shows 确定 on the positive button.
        return showDialog(context, context.getString(R.string.app_name), msg, null, listener1, listener2);
    }

    public static Dialog showLabeledDialog(Context context, int positiveId, int msgId, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
        String msg = context.getString(msgId);
        return showDialog(context, context.getString(positiveId), msg, listener1, listener2);
    }

    /**
     * Takes the message id before the label id, the reverse of showLabeledDialog. Both are ints,
     * so swapped arguments compile and show the wrong texts.
     */
    public static Dialog showDialog(Context context, int msgId, int positiveId, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
        String msg = context.getString(msgId);
        String positive = context.getString(positiveId);
        return showDialog(context, context.getString(R.string.app_name), msg, positive, listener1, listener2);
    }

    public static Dialog showDialog(Context context, String title, String msg, String positive,
                                    DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
        Dialog dialog = null;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return dialog;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so Back does not close it; only the two buttons do. An empty positive
        // label is replaced by 确定.
        builder.setCancelable(false);
        builder.setMessage(msg).setTitle(title);
        positive = TextUtils.isEmpty(positive) ? "确定" : positive;
        builder.setPositiveButton(positive, listener1);
        builder.setNegativeButton("取消", listener2);
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static Dialog showDialog(Context context, String positive, String msg, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
        Dialog dialog = null;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return dialog;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Unlike the six-argument version, this dialog stays cancelable and sets no default label,
        // so positive is shown as given.
        builder.setMessage(msg).setTitle(R.string.app_name_title);
        builder.setPositiveButton(positive, listener1);
        builder.setNegativeButton("取消", listener2);
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static Dialog showProgressDialog(Context context, String msg) {
        // Progress overloads default to cancelable with no cancel listener.
        return showProgressDialog(context, msg, true, null);
    }

    public static Dialog showProgressDialog(Context context, int msgId) {
        return showProgressDialog(context, msgId, true);
    }


    public static Dialog showProgressDialog(Context context, int msgId, boolean cancelable) {
        return showProgressDialog(context, msgId, cancelable, null);
    }

    public static Dialog showProgressDialog(Context context, String msg, boolean cancelable) {
        return showProgressDialog(context, msg, cancelable, null);
    }

    public static Dialog showProgressDialog(Context context, String msg, boolean cancelable, DialogInterface.OnCancelListener listener) {
        Dialog dialog = null;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return dialog;
        }
        dialog = new ProgressDialog(context);
        ((ProgressDialog) dialog).setTitle(R.string.app_name_title);
        ((ProgressDialog) dialog).setMessage(msg);
        dialog.setCancelable(cancelable);
        // Touches outside never cancel, even when cancelable is true; only Back does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(listener);
        dialog.show();
        return dialog;
    }

    public static Dialog showProgressDialog(Context context, int msgId, boolean cancelable, DialogInterface.OnCancelListener listener) {
        // The id is resolved with getString before delegating; an id with no string resource
        // throws Resources.NotFoundException.
        String msg = context.getString(msgId);
        return showProgressDialog(context, msg, cancelable, listener);
    }

    public static Dialog showProgressDialog(Context context, int msgId, DialogInterface.OnCancelListener listener) {
        String msg = context.getString(msgId);
        return showProgressDialog(context, msg, true, listener);
    }

    public static Dialog showConfirmDialog(Context context, String msg) {
        // DISMISS_LISTENER fills the positive slot while the cancel listener is null, so
        // showDialogWithButtons adds only the confirm button.
        return showConfirmDialog(context, msg, DISMISS_LISTENER);
    }

    public static Dialog showConfirmDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        return showDialogWithButtons(context, context.getString(R.string.app_name_title), msg, context.getString(R.string.confirm_label), listener,
                context.getString(R.string.cancel_label), null);
    }

    public static Dialog showConfirmDialog(Context context, String msg, String positive, DialogInterface.OnClickListener listener) {
        // positive is the label text; empty or null falls back to confirm_label in
        // showDialogWithButtons.
        return showDialogWithButtons(context, context.getString(R.string.app_name_title), msg, positive, listener,
                context.getString(R.string.cancel_label), null);
    }

    public static Dialog showDialogWithButtons(Context context, String title, String message, String positiveButtonLabel,
                                               DialogInterface.OnClickListener positiveButtonOnClickListener, String negativeButtonLabel, DialogInterface.OnClickListener negativeButtonOnClickListener) {
        Dialog dialog = null;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return dialog;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable by Back or an outside touch.
        builder.setCancelable(false);
        builder.setMessage(message).setTitle(title);
        String confirm = context.getString(R.string.confirm_label);
        positiveButtonLabel = TextUtils.isEmpty(positiveButtonLabel) ? confirm : positiveButtonLabel;
        // A button is added only when its listener is non-null. A null listener hides that button
        // rather than making one that just closes, and an empty label falls back to confirm_label
        // or cancel_label.
        if (null != positiveButtonOnClickListener) {
            builder.setPositiveButton(positiveButtonLabel, positiveButtonOnClickListener);
        }
        String cancel = context.getString(R.string.cancel_label);
        negativeButtonLabel = TextUtils.isEmpty(negativeButtonLabel) ? cancel : negativeButtonLabel;
        if (null != negativeButtonOnClickListener) {
            builder.setNegativeButton(negativeButtonLabel, negativeButtonOnClickListener);
        }
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static Dialog showDialogWithButtons(Context context, String message, String positiveButtonLabel,
                                               DialogInterface.OnClickListener positiveButtonOnClickListener, String negativeButtonLabel, DialogInterface.OnClickListener negativeButtonOnClickListener) {
        // Same as above, with R.string.app_name as title.
        return showDialogWithButtons(context,
                context.getString(R.string.app_name),
                message, positiveButtonLabel, positiveButtonOnClickListener, negativeButtonLabel, negativeButtonOnClickListener);
    }

    public static Dialog showDialog(Context context, int titleId, int messageId, int positiveButtonLabelId,
                                    DialogInterface.OnClickListener positiveButtonOnClickListener, int negativeButtonLabelId, DialogInterface.OnClickListener negativeButtonOnClickListener) {
        // All four ids are resolved up front, so each must be a valid string resource even if its
        // button is hidden for a null listener.
        String title = context.getString(titleId);
        String message = context.getString(messageId);
        String positiveButtonLabel = context.getString(positiveButtonLabelId);
        String negativeButtonLabel = context.getString(negativeButtonLabelId);
        return showDialogWithButtons(context, title, message, positiveButtonLabel, positiveButtonOnClickListener, negativeButtonLabel, negativeButtonOnClickListener);
    }

    /**
     * Null labels take the default texts, and the null negative listener leaves only the positive
     * button.
     */
    public static Dialog showDialogWithButtons(Context context, int titleId, int messageId, DialogInterface.OnClickListener positiveListener) {
        return showDialogWithButtons(context,
                context.getString(titleId),
                context.getString(messageId), null, positiveListener, null, null);
    }

    public static Dialog showConfirmDialog(Context context, int resId, DialogInterface.OnClickListener listener) {
        // Uses R.string.app_name as title, while the String showConfirmDialog variants use
        // app_name_title.
        return showDialogWithButtons(context,
                context.getString(R.string.app_name),
                context.getString(resId), null, listener, null, null);
    }

    public static Dialog showConfirmDialog(Context context, String message, DialogInterface.OnClickListener confirmOnClickListener,
            DialogInterface.OnClickListener cancelOnClickListener) {
        // Both buttons appear only if both listeners are non-null.
        return showDialogWithButtons(context,
                context.getString(R.string.app_name),
                message,
                context.getString(R.string.confirm_label),
                confirmOnClickListener,
                context.getString(R.string.cancel_label),
                cancelOnClickListener);
    }

    public static void dismissDialog(Dialog dialog) {
        // Null, or a dialog no longer showing, is ignored.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // default dialog dismiss listener
    public static DialogInterface.OnClickListener DISMISS_LISTENER = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Closes the dialog through the DialogInterface passed in, so one shared instance
            // serves every dialog.
            dialog.dismiss();
        }
    };

}
