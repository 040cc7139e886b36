package com.lanrarix.activity;

import android.os.Bundle;

import com.lanrarix.R;

import f.b.c.i_2;

public class ConfirmarCompraActivity extends i_2 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmar_compra);
	}
}
