package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** Reads what this test logged: the game's hand-offs in AppActivity and the stand-ins' logs. */
public final class TestLog {

	/** Every logged message that contains the text, oldest first. */
	public static List<String> find(String text) {
		List<String> found = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(text)) {
				found.add(item.msg);
			}
		}
		return found;
	}

	/** The last message that contains the text, or null. */
	public static String last(String text) {
		List<String> found = find(text);
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}
}
