/*
 * Shows the distinct category names from Database as a plain one-line-per-row list, read once when
 * the screen is created.
 */
package com.lanrovex;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.lanrovex.db.Database;

/** Lists each category that Database holds once. */
public class CategoryActivity extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				Database.getInstance(this).getCategories()));
	}
}
