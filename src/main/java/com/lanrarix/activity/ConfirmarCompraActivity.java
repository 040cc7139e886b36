/*
 * Screen that only shows the activity_confirmar_compra layout and has no behaviour of its own.
 */
package com.lanrarix.activity;

import android.os.Bundle;

import com.lanrarix.R;

import androidx.appcompat.app.AppCompatActivity;

public class ConfirmarCompraActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmar_compra);
	}
}
