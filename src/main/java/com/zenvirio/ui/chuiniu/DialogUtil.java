/*
 * Builds two full-screen custom dialogs: the win/lose result after a challenge, and the game-rules
 * info. Both inflate a layout whose ll_content area dismisses the dialog when tapped, and both can
 * also be closed by touching outside or pressing back. They are shown only when the context is an
 * Activity that is not finishing. On dismissal, the result dialog also finishes that activity,
 * while the info dialog leaves it open.
 */
package com.zenvirio.ui.chuiniu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvirio.R;

public class DialogUtil {

	/**
	 * 应战结果，弹出显示输赢结果
	 */
	public static void showResult(final Context context, boolean isWin, String tip) {
		final Dialog dialog = new Dialog(context, R.style.CustomWinDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.dlg_cnresult, null);
		LinearLayout contentView = (LinearLayout) dialogLayout.findViewById(R.id.ll_content);
		// The win or lose background is picked from isWin. The text colour below follows the same
		// flag.
		contentView.setBackgroundResource(isWin ? R.drawable.bg_win : R.drawable.bg_lose);
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The isShowing check avoids a second dismiss when the area is tapped again while
				// the dialog is closing.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		// This covers every way of closing (tap, outside touch, back), so the challenge screen
		// always closes after its result has been seen.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (context instanceof Activity) {
					((Activity)context).finish();
				}
			}
		});

		TextView text1 = ((TextView) dialogLayout.findViewById(R.id.text1));
		if (isWin) {
			text1.setTextColor(context.getResources().getColor(R.color.win_color));
		} else {
			text1.setTextColor(context.getResources().getColor(R.color.lose_color));
		}

		// A null or empty tip keeps the layout's default text, but the win or lose colour is still
		// applied.
		if (!TextUtils.isEmpty(tip)) {
			text1.setText(tip);
		}

		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Requests a full-window size for the dialog. The large minimum width below also forces
		// the inflated layout to stretch across it.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialogLayout.setMinimumWidth(10000);
		dialog.onWindowAttributesChanged(params);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setContentView(dialogLayout);

		// For a non-Activity context, or an activity already finishing, the dialog is built but
		// never shown, so the dismiss listener never fires.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (!activity.isFinishing()) {
				dialog.show();
			}
		}
	}

	/**
	 * Same construction as showResult, but with the rules layout and no win or lose styling. Its
	 * dismiss listener takes no action, so the calling screen stays open after the rules are
	 * closed.
	 */
	public static void showInfo(final Context context) {
		final Dialog dialog = new Dialog(context, R.style.CustomWinDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.dlg_cninfo, null);
		LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll_content);// 点击关闭
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (context instanceof Activity) {
					Activity activity = (Activity) context;
				}
			}
		});

		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		contentView.setMinimumWidth(10000);
		dialog.onWindowAttributesChanged(params);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setContentView(contentView);

		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (!activity.isFinishing()) {
				dialog.show();
			}
		}
	}
}
