package wj.utils;

import android.app.Activity;
import android.view.ViewGroup;

// What the game's activity offers the utils.
public interface WJUtilsInterface {
	Activity getActivity();

	ViewGroup getLayout();
}
