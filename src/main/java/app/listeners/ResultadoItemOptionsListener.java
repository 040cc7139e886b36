/*
 * Handles the option chosen for one search result. Index 0 opens the purchase inside its invoice,
 * index 1 opens it for editing and index 2 asks to confirm its deletion; any other index does
 * nothing. Opening uses a FaturaFragment in the right pane when the screen has one, and otherwise
 * starts TelaListaFaturas. Editing first sums every item that shares the purchase's grupoCompra
 * and passes that total to AddFatura together with the item's fields. Deletion hands off to
 * ConfirmDeleteCompraListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanrarix.AddFatura;
import com.lanrarix.R;
import com.lanrarix.activity.TelaListaFaturas;
import com.lanrarix.activity.TelaResultadoPesquisa;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.card.ui.FaturaFragment;
import app.dao.CartaoDao;
import app.dao.FaturaItemDao;
import app.db.DatabaseManager;
import app.model.Cartao;
import app.model.FaturaItem;
import app.util.AppUtils;


public class ResultadoItemOptionsListener implements DialogInterface.OnClickListener {

    public final TelaResultadoPesquisa pesquisa;
    public final FaturaItem resultado;

    public ResultadoItemOptionsListener(TelaResultadoPesquisa pesquisa, FaturaItem resultado) {
        this.pesquisa = pesquisa;
        this.resultado = resultado;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                Fragment fragment = new FaturaFragment();
                // The card is loaded by the item's cartaoId, and the card, the item and
                // abrirCompra=true go under the same keys in both the fragment path and the Intent
                // path.
                Cartao cartao = new CartaoDao(pesquisa).findById(resultado.cartaoId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("cartaotitular", cartao);
                bundle.putSerializable("FaturaItem", resultado);
                bundle.putBoolean("abrirCompra", true);
                fragment.setArguments(bundle);
                // Two-pane layout shows the purchase beside the results
                if (pesquisa.findViewById(R.id.layoutDireita) != null) {
                    FragmentManager supportFragmentManager = pesquisa.getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    // replace swaps out whatever fragment currently fills the right pane.
                    transaction.replace(R.id.layoutDireita, fragment, null);
                    transaction.commit();
                } else {
                    Intent intent = new Intent(pesquisa, TelaListaFaturas.class);
                    intent.putExtra("cartaotitular", cartao);
                    intent.putExtra("FaturaItem", resultado);
                    intent.putExtra("abrirCompra", true);
                    pesquisa.startActivity(intent);
                    // In one pane the results screen closes; in two panes it stays beside the
                    // invoice.
                    pesquisa.finish();
                }
                break;
            }
            case 1: {
                int grupoCompra = resultado.grupoCompra;
                float valorTotal = 0.0F;
                try {
                    DatabaseManager database = new DatabaseManager(pesquisa);
                    database.open();
                    // The total is the SUM of valor over all FaturaItem rows in this grupoCompra,
                    // so three rows of 40 give 120, which is sent as valorTotal in place of this
                    // item's own value.
                    Cursor cursor = database.helper.getReadableDatabase()
                            .query("FaturaItem", new String[]{"SUM(valor)"}, "grupoCompra = ?", AppUtils.selectionArgs(grupoCompra), null,
                            null, null);
                    float soma;
                    // An aggregate without grouping returns a single row in SQLite, so the 0
                    // branch only covers an empty cursor.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        soma = cursor.getFloat(0);
                    } else {
                        soma = 0.0F;
                    }
                    cursor.close();
                    database.close();
                    valorTotal = soma;
                } catch (Exception e) {
                    // the total stays 0 when it can't be read
                }
                Bundle bundle = new Bundle();
                bundle.putInt("id", resultado.id);
                bundle.putInt("faturaId", resultado.faturaId);
                bundle.putFloat("valorTotal", valorTotal);
                bundle.putInt("totalParcelas", resultado.totalParcelas);
                bundle.putInt("cartaoId", resultado.cartaoId);
                bundle.putInt("dia", resultado.dia);
                bundle.putInt("grupoCompra", resultado.grupoCompra);
                bundle.putString("descricao", resultado.descricao);
                bundle.putBoolean("alterar", true);
                bundle.putInt("mesOriginalCompra", resultado.mesOriginalCompra);
                bundle.putInt("anoOriginalCompra", resultado.anoOriginalCompra);
                bundle.putString("anotacoes", resultado.anotacoes);
                bundle.putString("categoria", resultado.categoria);
                bundle.putSerializable("Loja", resultado.loja);
                Intent intent = new Intent(pesquisa, AddFatura.class);
                // The Bundle is nested under the "Parametros" extra, so each field must be read
                // through that key.
                intent.putExtra("Parametros", bundle);
                pesquisa.startActivity(intent);
                // The results screen closes after the editor starts, as on the one-pane open path.
                pesquisa.finish();
                break;
            }
            case 2: {
                // Only the positive button deletes; the negative button has no listener, so it
                // just closes the dialog.
                FaturaItemDao faturaItemDao = new FaturaItemDao(pesquisa);
                AlertDialog.Builder builder = new AlertDialog.Builder(pesquisa);
                builder.setTitle(R.string.excluir_compra);
                builder.setMessage(R.string.mensagem_confirma_exclusao_compra);
                // The FaturaItemDao created here is handed to the confirm listener, which performs
                // the delete with it.
                builder.setPositiveButton(R.string.sim, new ConfirmDeleteCompraListener(pesquisa, faturaItemDao, resultado));
                builder.setNegativeButton(R.string.nao, null);
                builder.show();
                break;
            }
        }
    }
}
