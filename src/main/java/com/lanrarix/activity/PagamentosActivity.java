/*
 * Lists the payments of one invoice and shows their total. The invoice id comes from the faturaId
 * extra, and refreshList loads the payments from PagamentoDao, installs a new adapter and sums the
 * amounts. Each row click reaches onPaymentClicked through the shared PaymentClickCallback, which
 * opens a one-item delete dialog wired to DeletePaymentConfirmListener.
 */
package com.lanrarix.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanrarix.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.listeners.DeletePaymentConfirmListener;
import app.adapter.PaymentAdapter;
import app.dao.PagamentoDao;
import app.model.Lancamento;
import app.cartao.util.ValueCallback;
import app.ui.binding.ListaToolbarBaseBinding;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PagamentosActivity extends AppCompatActivity {

	public static final int REQUEST_NONE = 0;

	public ListaToolbarBaseBinding binding;

	public PagamentoDao repository;

	public ArrayList<Lancamento> pagamentos;

	public DecimalFormat currencyFormat;

	/**
	 * Replaced in onCreate by the faturaId extra, which defaults to 0 when the intent has none.
	 */
	public Integer faturaId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_pagamentos);

		binding.lista.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		binding.lista.setLayoutManager(layoutManager);

		faturaId = this.getIntent().getIntExtra("faturaId", 0);
		repository = new PagamentoDao(this);
		// Two fixed decimals using the default locale's symbols; for example, 12.5 is shown as
		// 12.50.
		currencyFormat = new DecimalFormat("0.00");

		// The list is loaded before the toolbar is set up; it only needs the binding, the DAO and
		// the formatter created above.
		refreshList();

		binding.toolbar.setSubtitle(R.string.pagamentos);
		this.setSupportActionBar(binding.toolbar);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	//Event handlers-----------------------------------------------------------------------------------------------------------------*/

	@Override
	public boolean onOptionsItemSelected(MenuItem itemMenu) {
		super.onOptionsItemSelected(itemMenu);

		if (itemMenu.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	private void onPaymentClicked(final Lancamento registro) {
		// The dialog has a single item, so its listener only ever sees the delete choice.
		String[] items = {getResources().getString(R.string.excluir)};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new DeletePaymentConfirmListener(deleteListener, registro));
		builder.create().show();
	}

	/**
	 * This field initializer runs at construction, so the callback exists before refreshList hands
	 * it to the adapter.
	 */
	public final PaymentClickCallback deleteListener = new PaymentClickCallback(this);

	/**
	 * The payment rows' click callback; it keeps the activity so the delete dialog can reach it.
	 */
	public static final class PaymentClickCallback implements ValueCallback<Lancamento> {
		public final PagamentosActivity activity;

		public PaymentClickCallback(PagamentosActivity activity) {
			this.activity = activity;
		}

		@Override
		public void accept(Lancamento registro) {
			// The nested class may call the private method because both are members of the same
			// top-level class.
			activity.onPaymentClicked(registro);
		}
	}

	public final void refreshList() {
		// The list is reread from the DAO each time and a new adapter replaces the old one instead
		// of being notified of changes.
		pagamentos = repository.getPaymentsByInvoice(faturaId);
		PaymentAdapter adapter = new PaymentAdapter(this, pagamentos, deleteListener);
		binding.lista.setAdapter(adapter);

		// For example, payments of 10.0 and 5.5 sum to 15.5 and display as 15.50; an empty list
		// shows 0.00.
		double soma = 0;
		for (int i = 0; i < pagamentos.size(); i++) {
			soma += pagamentos.get(i).valor;
		}

		binding.tvTotal.setText(currencyFormat.format(soma));
	}

}
