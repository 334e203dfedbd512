/*
 * Runs MenuActivity against the local server and prints what it shows. After waiting for the two
 * status broadcasts and the promo card, it lists each visible text button in the menu and whether
 * the promo slot is shown.
 */
package com.lanrovex;

import android.view.ViewGroup;
import android.widget.TextView;

import com.kadersapp.common_mistakes_in_english.R;

import org.junit.Test;

/** The start (mvn -B test -Dtest=Launch): MenuActivity against stubs/server, printing what it shows. */
public class Launch extends MenuTestBase {
	@Test
	public void start() throws Exception {
		MenuActivity activity = launch(false);
		waitFor(() -> statuses.size() == 2 && activity.findViewById(R.id.promote_layout) != null);
		ViewGroup menu = activity.findViewById(R.id.menuHolder);
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (menu.getChildAt(i) instanceof TextView && menu.getChildAt(i).isShown()) {
				System.out.println("button: " + ((TextView) menu.getChildAt(i)).getText());
			}
		}
		System.out.println("promo slot shown: " + activity.findViewById(R.id.adHolder).isShown());
	}
}
