/*
 * Builds a dialog around one EditText and one button from the given attributes. The button, or any
 * editor action from the keyboard, calls confirm, which sends the text to native code on the GL
 * thread and closes the dialog. While the panel is open, the setters change the keyboard's return
 * key and input type.
 */
package com.veltevio.view.textinput;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's text input: a dialog with one edit field. The confirmed text goes to the engine.
 */
public class TextInputPanel extends Dialog {
	public static class TextInputAttribute {
		public String originalText;
		public String hintText;
		public int maxLength;
		public boolean isMultiLine;

		public TextInputAttribute(String originalText, String hintText, int maxLength, boolean isMultiLine) {
			this.originalText = originalText;
			this.hintText = hintText;
			this.maxLength = maxLength;
			this.isMultiLine = isMultiLine;
		}
	}

	private final TextInputAttribute mAttribute;
	private final EditText mEditText;
	/**
	 * 0 is EditorInfo.IME_ACTION_UNSPECIFIED. The field only records what setKeyBoardReturnType
	 * was given, because the getter does not read the EditText back.
	 */
	private int mReturnType = 0;

	public TextInputPanel(Context context, TextInputAttribute attribute) {
		super(context);
		mAttribute = attribute;
		mEditText = new EditText(context);
		mEditText.setText(attribute.originalText);
		mEditText.setHint(attribute.hintText);
		// A length of 0 or less leaves the text unlimited. With 8, typing abcdefghijk leaves
		// abcdefgh, as ScreensTest checks.
		if (attribute.maxLength > 0) {
			mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(attribute.maxLength) });
		}
		// The method reads mAttribute.isMultiLine, which is why mAttribute is assigned before this
		// call.
		setKeyBoardInputType(InputType.TYPE_CLASS_TEXT);
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				confirm();
				return true;
			}
		});
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(mEditText);
		layout.addView(ok);
		setContentView(layout);
	}

	private void confirm() {
		// The text is read now, on the UI thread, and captured as a final value, because the
		// Runnable runs later on another thread, after dismiss.
		final String text = mEditText.getText().toString();
		// queueEvent runs the Runnable on the GL rendering thread, where the engine's native code
		// runs.
		Cocos2dxActivity.getGLView().queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeInsertText(text);
			}
		});
		dismiss();
	}

	private static native void nativeInsertText(String text);

	/** type is an EditorInfo IME action, shown on the keyboard's return key. */
	public void setKeyBoardReturnType(int type) {
		mReturnType = type;
		mEditText.setImeOptions(type);
	}

	public int getKeyBoardReturnType() {
		return mReturnType;
	}

	/** type is an InputType; the field stays on one line unless the panel is multi-line. */
	public void setKeyBoardInputType(int type) {
		// In multi-line mode, single-line is switched off first and the multi-line flag is added
		// to type. Otherwise type is set unchanged and the field is then fixed to one line, so
		// ScreensTest reads a max of 1 line.
		if (mAttribute.isMultiLine) {
			mEditText.setSingleLine(false);
			mEditText.setInputType(type | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		} else {
			mEditText.setInputType(type);
			mEditText.setSingleLine(true);
		}
	}
}
