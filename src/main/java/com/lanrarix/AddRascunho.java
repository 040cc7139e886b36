/*
 * onCreate inflates the layout, looks up the input fields and builds a DraftRepository. It then
 * fills the form from the intent, and only after that gives the save button its listener. The
 * listener receives the activity itself, so it can reach these public fields.
 */
package com.lanrarix;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.lanrarix.controles.EditTextCustom;

import java.text.NumberFormat;

import app.dao.DraftRepository;
import app.model.Cartao;
import app.model.Pagamento;
import app.ui.SaveRascunhoClickListener;

/**
 * Draft (reminder) editor: a description and a value for a card. Opened with the extra
 * "parametros" holding either the card ("cartaotitular") for a new draft or the draft itself
 * ("Rascunho") to edit it. SaveRascunhoClickListener validates and stores it.
 */
public class AddRascunho extends AppCompatActivity {

    public EditText descricao;
    public EditTextCustom valor;
    public TextInputLayout inputDescricao;
    public TextInputLayout inputValor;
    public Pagamento rascunho;
    public Cartao cartaoTitular;
    public DraftRepository rascunhoRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_rascunho);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called; the Up
        // arrow this enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        descricao = findViewById(R.id.edtDescricao);
        valor = findViewById(R.id.edtValor);
        inputDescricao = findViewById(R.id.input_edtDescricao);
        inputValor = findViewById(R.id.input_edtValor);
        rascunhoRepository = new DraftRepository(this);

        Bundle parametros = getIntent().getBundleExtra("parametros");
        // Without the extra, both rascunho and cartaoTitular stay null; a key missing from the
        // bundle also gives null.
        if (parametros != null) {
            rascunho = (Pagamento) parametros.getSerializable("Rascunho");
            cartaoTitular = (Cartao) parametros.getSerializable("cartaotitular");
        }
        // When a draft is being edited, its own card replaces any card passed in the bundle, and
        // the toolbar title switches to the edit text.
        if (rascunho != null) {
            toolbar.setTitle(R.string.editar_lembrete);
            cartaoTitular = rascunho.cartao;
            descricao.setText(rascunho.descricao);
            // The value is shown in the device locale's currency format; for example, 12.5 appears
            // as $12.50 in a US locale.
            valor.setText(NumberFormat.getCurrencyInstance().format(rascunho.valor));
        }

        Button salvar = findViewById(R.id.btnSalvar);
        salvar.setOnClickListener(new SaveRascunhoClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
