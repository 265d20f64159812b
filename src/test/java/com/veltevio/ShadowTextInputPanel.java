/*
 * A Robolectric shadow of TextInputPanel that keeps ShadowDialog's dialog behaviour and replaces
 * the native insert by adding the text, in call order, to a static list.
 */
package com.veltevio;

import com.veltevio.view.textinput.TextInputPanel;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** Captures the text that the panel hands to the engine. */
@Implements(TextInputPanel.class)
public class ShadowTextInputPanel extends ShadowDialog {
	public static final List<String> inserted = new ArrayList<String>();

	@Implementation
	protected static void nativeInsertText(String text) {
		inserted.add(text);
	}
}
