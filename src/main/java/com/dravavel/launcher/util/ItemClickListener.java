/*
 * Callback for a tapped item, given its view and list position.
 */
package com.dravavel.launcher.util;

import android.view.View;

public interface ItemClickListener {
	void onItemClick(View view, int position);
}
