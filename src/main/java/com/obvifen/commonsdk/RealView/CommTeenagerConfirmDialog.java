/*
 * Builds a non-cancelable confirmation dialog for when an entered ID number belongs to a minor,
 * warning that in-game earnings and top-up amounts will be limited. The Builder keeps optional
 * confirm and cancel listeners. create() inflates the layout and looks up the style and views by
 * resource name through ResUtil. It then fills in the HTML message and wires each listener that
 * was set to its button, passing the dialog with BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.obvifen.commonsdk.RealView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvifen.commonsdk.util.ResUtil;

public class CommTeenagerConfirmDialog extends Dialog {
	/**
	 * 防沉迷的提示框
	 * @param context
	 */
	public CommTeenagerConfirmDialog(Context context) {
		super(context);
	}
	public CommTeenagerConfirmDialog(Context context, int theme) {
		super(context, theme);
	}
	public static class Builder {
		private Context context;
		/**
		 * Both stay null until set, and a null listener leaves its button without a click handler,
		 * so tapping that button does nothing.
		 */
		private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;
		public Builder(Context context) {
			this.context = context;
		}
		/**
		 * Set the Dialog confirm button listener.
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
			this.positiveButtonClickListener = listener;
			return this;
		}
		/**
		 * Set the Dialog cancel button listener.
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}
		/**
		 * Create the custom dialog
		 */
		public CommTeenagerConfirmDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CommTeenagerConfirmDialog dialog = new CommTeenagerConfirmDialog(context, ResUtil.getStyleId(context, "CommTeenagerConfirmDialog"));
			View layout = inflater.inflate(ResUtil.getLayoutId(context, "comm_teenager_confirm_layout"), null);
			TextView tipmess = layout.findViewById(ResUtil.getId(context, "comm_teenager_confirm_message"));
			String tipstr = "您填写的身份证号为未成年，根据文化部门规定将受到防沉迷保护限制，<font color='#FF0000'>游戏收益和充值金额将受到限制</font>，是否确认提交？";
			// Html.fromHtml turns the font tag into a colored span, so only the middle clause is
			// drawn in red and the rest uses the TextView's own color.
			tipmess.setText(Html.fromHtml(tipstr));
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Back presses and outside taps cannot dismiss it, so closing is left to the
			// listeners, which receive the dialog and can call dismiss.
			dialog.setCancelable(false);
			// set the confirm button
			if (positiveButtonClickListener != null) {
				layout.findViewById(ResUtil.getId(context, "comm_teenager_confirm_yes"))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// No dismiss follows the listener call, so the dialog stays open
								// unless the listener closes it.
								positiveButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_POSITIVE);
							}
						});
			}
			// set the cancel button
			if (negativeButtonClickListener != null) {
				layout.findViewById(ResUtil.getId(context, "comm_teenager_confirm_no"))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								negativeButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
							}
						});
			}
			return dialog;
		}
	}
}
