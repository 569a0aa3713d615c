/*
 * Shows the hat layout and adds no behavior of its own.
 */
package com.cyvira.yasin;

import android.app.Activity;
import android.os.Bundle;

import com.cyvira.yasini.R;

public class hat extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hat);
		
	}
}
