/*
 * Tests the teenager confirmation dialog made through its Builder. The views are found by name
 * with ResUtil. The message has exactly one red span over the limits phrase. Each button calls its
 * own listener with the dialog and the standard button constant. The dialog is not cancelable, and
 * pressing cancel leaves it showing.
 */
package com.obvifen.commonsdk.RealView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.obvifen.commonsdk.util.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommTeenagerConfirmDialogTest {

	/**
	 * Each listener appends the dialog and then the which value, so index 0 holds the dialog and
	 * index 1 the button constant.
	 */
	private final List<Object> yes = new ArrayList<Object>();
	private final List<Object> no = new ArrayList<Object>();

	private CommTeenagerConfirmDialog shownDialog(Activity activity) {
		CommTeenagerConfirmDialog dialog = new CommTeenagerConfirmDialog.Builder(activity)
				.setPositiveButton((d, which) -> { yes.add(d); yes.add(which); })
				.setNegativeButton((d, which) -> { no.add(d); no.add(which); })
				.create();
		// The views are looked up after show, when the dialog's onCreate has run.
		dialog.show();
		return dialog;
	}

	@Test
	public void showsMessageWithRedLimitsAndConfirms() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CommTeenagerConfirmDialog dialog = shownDialog(activity);
		// If the layout lacks this id name, getId gives 0, findViewById gives null and the test
		// fails with a NullPointerException rather than an assertion.
		TextView message = dialog.findViewById(ResUtil.getId(activity, "comm_teenager_confirm_message"));
		Spanned text = (Spanned) message.getText();
		// Only the limits phrase carries a colour span, so a new wording for the message must keep
		// that exact phrase for this check to pass.
		ForegroundColorSpan[] red = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(1, red.length);
		assertEquals(Color.RED, red[0].getForegroundColor());
		assertEquals("游戏收益和充值金额将受到限制",
				text.subSequence(text.getSpanStart(red[0]), text.getSpanEnd(red[0])).toString());
		// The click goes to the view itself, which then calls the listener handed to
		// setPositiveButton.
		dialog.findViewById(ResUtil.getId(activity, "comm_teenager_confirm_yes")).performClick();
		assertSame(dialog, yes.get(0));
		assertEquals(DialogInterface.BUTTON_POSITIVE, yes.get(1));
		assertTrue(no.isEmpty());
	}

	@Test
	public void cancelButtonCallsItsOwnListenerAndBackKeepsDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CommTeenagerConfirmDialog dialog = shownDialog(activity);
		// Not cancelable, so the back key does not close the dialog.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.findViewById(ResUtil.getId(activity, "comm_teenager_confirm_no")).performClick();
		assertSame(dialog, no.get(0));
		assertEquals(DialogInterface.BUTTON_NEGATIVE, no.get(1));
		assertTrue(yes.isEmpty());
		// The negative button calls its listener but does not dismiss; closing the dialog is left
		// to that listener.
		assertTrue(dialog.isShowing());
	}
}
